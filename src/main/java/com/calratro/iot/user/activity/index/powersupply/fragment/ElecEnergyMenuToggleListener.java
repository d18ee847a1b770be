/*
 * Hides the soft keyboard tied to the energy fragment's filter menu whenever that drop-down
 * closes. Opening the menu does nothing.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class ElecEnergyMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyMenuToggleListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void menuToggle(boolean opened) {
        if (!opened)
            fragment.hideKeyboard(fragment.filterMenu);
    }

}
