/*
 * Handles the building drop-down on the statistics page. Item 0 maps to id "0", and item n maps to
 * the building at index n - 1. Choosing the id already in use returns early. A new one is stored,
 * the running HTTP task is cancelled and the page refreshes.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.vo.BuildingVO;
import com.hyg.dropdownmenu.DropDownMenu;

class StatisticsMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {

    final Fragment_Electric_Statistics statistics;

    StatisticsMenuSelectListener(Fragment_Electric_Statistics statistics) {
        this.statistics = statistics;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int itemIndex, String menuName) {
        // Only menu 0 is handled; other menu indexes are ignored.
        switch (menuIndex) {
            case 0:
                String id;
                if (itemIndex == 0) {
                    id = "0";
                    if (statistics.buildingId.equals(id)) {
                        return;
                    }
                } else {
                    // The offset of one skips item 0; for example, item 1 reads building index 0.
                    id = ((BuildingVO) statistics.getBuildings().get(itemIndex - 1)).getId();
                    if (statistics.buildingId.equals(id)) {
                        return;
                    }
                }
                statistics.buildingId = id;
                if(statistics.httpTask!=null){
                    statistics.httpTask.cancel();
                }
                statistics.onRefresh();
                break;
        }
    }
}
