/*
 * Hides the soft keyboard, anchored on the measure point fragment's drop-down menu, whenever the
 * menu reports a toggle with status false.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class MeasurePointMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final Fragment_MeasurePointCardView measurePointCardView;

    MeasurePointMenuToggleListener(Fragment_MeasurePointCardView measurePointCardView){
        this.measurePointCardView=measurePointCardView;
    }

    @Override
    public void menuToggle(boolean status) {
        if (!status) {
            measurePointCardView.hideSoftInput(measurePointCardView.dropDownMenu);
        }
    }
}
