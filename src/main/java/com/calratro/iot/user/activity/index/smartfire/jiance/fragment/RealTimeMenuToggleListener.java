/*
 * Hides the soft keyboard, anchored on the real-time monitor's drop-down menu, whenever the menu
 * reports a toggle with status false.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class RealTimeMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final Fragment_RealTimeMonitor realTimeMonitor;

    RealTimeMenuToggleListener(Fragment_RealTimeMonitor realTimeMonitor){
        this.realTimeMonitor=realTimeMonitor;
    }

    @Override
    public void menuToggle(boolean status) {
        if (!status) {
            realTimeMonitor.hideSoftInput(realTimeMonitor.dropDownMenu);
        }
    }
}
