/*
 * Reacts only to the first drop-down menu. It cancels any device-list request still running,
 * resets deviceId to "0" and loads the devices again; the picked index and text are not read here.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class EnergyDefaultMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final ElecEnergyStateFragment fragment;

    EnergyDefaultMenuSelectListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onSelectDefaultMenu(int menuIndex, int index, String text) {
        if (menuIndex != 0) {
            return;
        }
        if (fragment.deviceListRequest != null) {
            fragment.deviceListRequest.cancel();
        }
        fragment.deviceId = "0";
        fragment.loadDevices();
    }
}
