/*
 * Clears the fragment's expanded-group record only when the recorded group itself collapses,
 * setting expandedPosition to -1 and stopping pollTask if one exists. Collapsing any other group
 * changes nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final Fragment_ReaOneMonitor monitor;

    GroupCollapseListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (monitor.expandedPosition == groupPosition) {
            monitor.expandedPosition = -1;
            if (monitor.pollTask != null) {
                monitor.pollTask.stop();
            }
        }
    }
}
