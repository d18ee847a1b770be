/*
 * When the group the real-time monitor remembers as open is collapsed, this clears that position
 * to -1 and stops the refresh timer if one exists.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.widget.ExpandableListView;

/**
 * 关闭回调
 */
class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final Fragment_RealTimeMonitor monitor;

    GroupCollapseListener(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Collapses of any other group, such as those done when another group expands, leave both
        // the position and the timer alone.
        if (monitor.expandedPosition == groupPosition) {
            monitor.expandedPosition = -1;
            if (monitor.refreshTimer != null) {
                monitor.refreshTimer.stop();
            }
        }
    }
}
