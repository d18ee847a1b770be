/*
 * Hides the soft keyboard, using the drop-down menu view, whenever the statistics drop-down
 * closes. Opening it changes nothing, and pull-to-refresh stays enabled.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.hyg.dropdownmenu.DropDownMenu;

class StatisticsMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {

    final Fragment_Electric_Statistics statistics;

    StatisticsMenuToggleListener(Fragment_Electric_Statistics statistics) {
        this.statistics = statistics;
    }

    @Override
    public void menuToggle(boolean isOpen) {
        if (!isOpen) {
            statistics.hideKeyboard(statistics.dropDownMenu);
        }
    }
}
