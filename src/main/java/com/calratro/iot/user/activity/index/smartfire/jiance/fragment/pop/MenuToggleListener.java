/*
 * Calls hideKeyboard on the filter menu's view when the drop-down menu reports a toggle with flag
 * false; a true flag does nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

import com.hyg.dropdownmenu.DropDownMenu;

class MenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final Fragment_ReaOneMonitor monitor;

    MenuToggleListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void menuToggle(boolean flag) {
        if(!flag){
            monitor.hideKeyboard((View) monitor.filterMenu);
        }
    }
}
