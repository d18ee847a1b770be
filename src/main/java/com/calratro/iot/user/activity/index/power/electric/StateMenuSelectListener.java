/*
 * Handles the building drop-down on the state page. Item 0 maps to id "0", and item n maps to the
 * building at index n - 1. Picking the id already in use does nothing. A new pick stores it,
 * cancels the pending device-list request, resets the device id to "0" and refreshes.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.calratro.iot.user.vo.BuildingVO;
import com.hyg.dropdownmenu.DropDownMenu;

class StateMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {

    final Fragment_Electric_State state;

    StateMenuSelectListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int itemIndex, String menuName) {
        // Only menu 0 is handled; other menu indexes are ignored.
        switch (menuIndex) {
            case 0:
                String id;
                if (itemIndex == 0) {
                    id = "0";
                    if (state.buildingId.equals(id)) {
                        return;
                    }
                } else {
                    // The offset of one skips item 0; for example, item 2 reads building index 1.
                    id = ((BuildingVO) state.getBuildings().get(itemIndex - 1)).getId();
                    if (state.buildingId.equals(id)) {
                        return;
                    }
                }
                state.buildingId = id;
                if (state.deviceListRequest != null) {
                    state.deviceListRequest.cancel();
                }
                state.deviceId = "0";
                state.onRefresh();
                break;
        }
    }
}
