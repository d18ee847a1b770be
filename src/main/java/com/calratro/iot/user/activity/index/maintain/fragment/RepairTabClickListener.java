/*
 * Relays tab clicks from NormalTabLayout to FragmentMaintainRepair.showTab, passing the clicked
 * position unchanged.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.android.third.widget.tabLayout.NormalTabLayout;

class RepairTabClickListener implements NormalTabLayout.OnTabClickListener {


    final FragmentMaintainRepair repairFragment;

    RepairTabClickListener(FragmentMaintainRepair fragmentMaintainRepair) {
            this.repairFragment = fragmentMaintainRepair;
    }

    @Override
    public void onTabClicked(int position) {
        repairFragment.showTab(position);
    }
}
