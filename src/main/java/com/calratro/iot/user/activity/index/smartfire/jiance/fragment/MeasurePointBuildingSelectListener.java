/*
 * Applies a building choice from the first drop-down menu of the measure point fragment, and
 * reloads only when the chosen building id differs from the current one.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class MeasurePointBuildingSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final Fragment_MeasurePointCardView measurePointCardView;

    MeasurePointBuildingSelectListener(Fragment_MeasurePointCardView measurePointCardView){
        this.measurePointCardView=measurePointCardView;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int optionIndex, String selectOptionName) {
        switch (menuIndex) {
            case 0:
                if (optionIndex == 0) {
                    // Option 0 stands for the id "0"; buildingId must be non-null here, and
                    // choosing the value already held returns without cancelling or refreshing.
                    if (measurePointCardView.buildingId.equals("0")) {
                        return;
                    }
                    measurePointCardView.buildingId = "0";
                } else {
                    // Options after the first are shifted by one, so option 3 reads getBuildings()
                    // index 2.
                    String _buildingId = measurePointCardView.getBuildings().get(optionIndex - 1).getId();
                    if (measurePointCardView.buildingId.equals(_buildingId)) {
                        return;
                    }
                    measurePointCardView.buildingId = _buildingId;
                }
                break;
            default:
                return;
        }
        if (measurePointCardView.dataRequest != null) {
            measurePointCardView.dataRequest.cancel();
        }
        measurePointCardView.onRefresh();
    }
}
