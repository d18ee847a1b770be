/*
 * Hides the soft keyboard, anchored on the activity's drop-down menu, when the menu reports it has
 * closed. Opening the menu does nothing.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import com.hyg.dropdownmenu.DropDownMenu;

class MenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final RealTimeMonitorActivity activity;

    MenuToggleListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void menuToggle(boolean hasOpen) {
        if (!hasOpen) {
            // 隐藏键盘
            activity.hideSoftInput(activity.dropDownMenu);
        }
    }
}
