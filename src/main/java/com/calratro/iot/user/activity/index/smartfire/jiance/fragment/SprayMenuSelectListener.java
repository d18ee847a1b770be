/*
 * Maps a pick in the spray screen's drop-down menus to filter fields, then cancels any running
 * request and reloads. Menu 0 sets buildingId and menu 1 sets partStateCodes; other menus return
 * at once.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

/**
 * 喷淋----菜单选择事件
 */
class SprayMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final Fragment_SimpleSpray spray;

    SprayMenuSelectListener(Fragment_SimpleSpray fragment_simpleSpray) {
        spray = fragment_simpleSpray;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int itemIndex, String menuValue) {
        switch (menuIndex) {
            case 0:
                // Item 0 means all buildings and is stored as "0". Other items are offset by one
                // into getBuildings, so item 3 selects the building at index 2. Picking the
                // building already set returns without reloading.
                if (itemIndex == 0) {
                    if (spray.buildingId.equals("0")) {
                        return;
                    }
                    spray.buildingId = "0";
                } else {
                    String buildingId = spray.getBuildings().get(itemIndex - 1).getId();
                    if (spray.buildingId.equals(buildingId)) {
                        return;
                    }
                    spray.buildingId = buildingId;
                }
                break;
            case 1:
                // Menu 1 always reloads: item 0 clears the state filter to null, and item n stores
                // n-1 as text, so item 2 gives "1".
                if (itemIndex == 0) {
                    spray.partStateCodes = null;
                } else {
                    spray.partStateCodes = "" + (itemIndex - 1);
                }
                break;
            default:
               return;
        }
        // The pending request is cancelled before refreshing so that an older response cannot
        // arrive after the new filter's request.
        if (spray.requestTask != null) {
            spray.requestTask.cancel();
        }
        spray.onRefresh();
    }
}
