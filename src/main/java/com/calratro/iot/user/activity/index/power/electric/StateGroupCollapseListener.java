/*
 * Clears the remembered open group and stops power polling when that group collapses. Collapsing
 * any other group leaves both unchanged.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.widget.ExpandableListView;

class StateGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final Fragment_Electric_State state;

    StateGroupCollapseListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (state.expandedPosition == groupPosition) {
            state.expandedPosition = -1;
            if (state.powerPoller != null) {
                state.powerPoller.stop();
            }
        }
    }
}
