/*
 * Disables swipe-to-refresh while the drop-down menu is open and enables it again when the menu
 * closes.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class EnergyMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final ElecEnergyStateFragment fragment;

    EnergyMenuToggleListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void menuToggle(boolean bOpen) {
        fragment.swipeLayout.setEnabled(!bOpen);
    }
}
