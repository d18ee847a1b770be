package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import com.calratro.iot.user.vo.BuildingVO;
import com.hyg.dropdownmenu.DropDownMenu;

/**
 * Reacts to the first drop-down menu; item 0 means "all" and is stored as "0", other items map to
 * getBuildings() at itemIndex - 1.
 */
class MenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final Fragment_ReaOneMonitor monitor;

    MenuSelectListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int itemIndex, String msg) {
        switch (menuIndex) {
            case 0:
                // 楼层
                if (itemIndex == 0) {
                    // Reselecting the current filter returns early so no task is cancelled and no
                    // reload is triggered.
                    if (monitor.statusFilter.equals("0")) return;
                    monitor.statusFilter = "0";
                } else {
                    final BuildingVO filter = monitor.getBuildings().get(itemIndex - 1);
                    if (monitor.statusFilter.equals(filter.getId())) return;
                    monitor.statusFilter = filter.getId();
                }
                // The running point task is cancelled before the reload from the first page so
                // results for the old filter are not applied after the switch.
                if (monitor.pointTask != null) {
                    monitor.pointTask.cancel();
                }
                monitor.onRefresh();
                break;
            default:
                break;
        }
    }
}
