/*
 * When the group recorded in expandedPosition collapses, sets expandedPosition to -1 (nothing
 * open) and stops the auto refresher; collapsing any other group changes nothing.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.widget.ExpandableListView;

class EnergyGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ElecEnergyStateFragment fragment;
    EnergyGroupCollapseListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onGroupCollapse(int index) {
        if (fragment.expandedPosition == index) {
            fragment.expandedPosition = -1;
            if (fragment.autoRefresher != null) {
                fragment.autoRefresher.stop();
            }
        }
    }
}
