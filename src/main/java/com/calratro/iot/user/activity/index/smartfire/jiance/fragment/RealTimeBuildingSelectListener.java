/*
 * Applies a building choice from the first drop-down menu of the real-time monitor fragment, and
 * reloads only when the chosen building id differs from the current one.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class RealTimeBuildingSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final Fragment_RealTimeMonitor realTimeMonitor;

    RealTimeBuildingSelectListener(Fragment_RealTimeMonitor realTimeMonitor){
        this.realTimeMonitor=realTimeMonitor;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int optionIndex, String selectOptionName) {
        switch (menuIndex) {
            case 0:
                if (optionIndex == 0) {
                    // buildingId must be non-null; option 0 stands for "0", and picking the value
                    // already held returns without touching the running queries.
                    if (realTimeMonitor.buildingId.equals("0")) {
                        return;
                    }
                    realTimeMonitor.buildingId = "0";
                } else {
                    // Later options are shifted by one, so option 2 reads getBuildings() index 1.
                    String _buildingId = realTimeMonitor.getBuildings().get(optionIndex - 1).getId();
                    if (realTimeMonitor.buildingId.equals(_buildingId)) {
                        return;
                    }
                    realTimeMonitor.buildingId = _buildingId;
                }
                break;
            default:
                return;
        }
        if (realTimeMonitor.devicesQuery != null) {
            realTimeMonitor.devicesQuery.cancelAll();
        }
        realTimeMonitor.onRefresh();
    }
}
