/*
 * Maps a choice in one of two drop-down menus onto the recycle card fragment's point type or part
 * state filter, then cancels any pending request and refreshes the list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.hyg.dropdownmenu.DropDownMenu;

class McRecycleDefaultMenuSelectListener implements DropDownMenu.OnDefultMenuSelectListener {
    final Fragment_MPRecycleCardView mcRecycleCardView;

    McRecycleDefaultMenuSelectListener(Fragment_MPRecycleCardView mcRecycleCardView){
        this.mcRecycleCardView=mcRecycleCardView;
    }

    @Override
    public void onSelectDefaultMenu(int menuIndex, int optionIndex, String selectOptionName) {
        // Menu 0 sets pointType and menu 1 sets partStateCodes; options 0 and 1 pick the first two
        // values and every higher option falls to the last, so option 5 in menu 0 also gives
        // "111".
        switch (menuIndex) {
            case 0:
                if (optionIndex == 0) {
                    mcRecycleCardView.pointType = "";
                } else if(optionIndex==1){
                    mcRecycleCardView.pointType = "110";
                } else {
                    mcRecycleCardView.pointType = "111";
                }
                break;
            case 1:
                if (optionIndex == 0) {
                    mcRecycleCardView.partStateCodes = "";
                } else if(optionIndex==1){
                    mcRecycleCardView.partStateCodes = "0,2,3,4,5";
                } else {
                    mcRecycleCardView.partStateCodes = "1";
                }
                break;
            default:
                return;
        }
        if (mcRecycleCardView.dataRequest != null) {
            mcRecycleCardView.dataRequest.cancel();
        }
        mcRecycleCardView.onRefresh();
    }
}
