/*
 * Handles picks in the building drop-down, reacting to menu index 0 only: position 0 selects all
 * buildings as id "0", and position p selects buildings[p - 1]. Picking the current building does
 * nothing; a new one is stored on the activity, the list query is cancelled and onRefresh reloads
 * from page 1.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import com.calratro.iot.user.vo.BuildingVO;
import com.hyg.dropdownmenu.DropDownMenu;

class BuildingMenuListener implements DropDownMenu.OnDefultMenuSelectListener {

    final RealTimeMonitorActivity activity;

    BuildingMenuListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectDefaultMenu(int index, int pos, String text) {
        switch (index) {
            case 0:
                if (pos == 0) {
                    if ("0".equals(activity.buildingId)) return;
                    activity.buildingId = "0";
                } else {
                    String buildingId = ((BuildingVO) activity.getBuildings().get(pos - 1)).getId();
                    if (activity.buildingId.equals(buildingId)) return;
                    activity.buildingId = buildingId;
                }
                // loadDevices only cancels a request that is not idle; this cancels always
                // before the filtered reload, which starts again from the first page.
                if (activity.listRequest != null) {
                    activity.listRequest.cancelAll();
                }
                activity.onRefresh();
                break;
            default:
                break;
        }
    }
}
