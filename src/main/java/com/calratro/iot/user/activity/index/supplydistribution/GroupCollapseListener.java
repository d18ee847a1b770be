/*
 * When the collapsed group is the one recorded as expanded, resets the activity's expandedPosition
 * to -1 and stops its monitor task if one exists. Collapsing any other group changes nothing.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final RealTimeMonitorActivity activity;

    GroupCollapseListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (activity.expandedPosition == groupPosition) {
            activity.expandedPosition = -1;
            if (activity.monitorTask != null) {
                activity.monitorTask.stop();
            }
        }
    }
}
