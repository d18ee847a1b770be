/*
 * Hides the soft keyboard, anchored on the fragment's drop-down menu, whenever that menu reports a
 * toggle with status false.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class McRecycleMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final Fragment_MPRecycleCardView mcRecycleCardView;

    McRecycleMenuToggleListener(Fragment_MPRecycleCardView mcRecycleCardView){
        this.mcRecycleCardView=mcRecycleCardView;
    }

    @Override
    public void menuToggle(boolean status) {
        if (!status) {
            mcRecycleCardView.hideSoftInput(mcRecycleCardView.dropDownMenu);
        }
    }
}
