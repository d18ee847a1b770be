/*
 * Keeps at most one group of the monitor list open. Expanding a group collapses every other one,
 * records it as expandedPosition and starts a fresh measure-point request for its id.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final RealTimeMonitorActivity activity;

    GroupExpandListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing the previously expanded group here fires the collapse listener while
        // expandedPosition still holds the old value, so that listener stops the monitor task
        // before the value is overwritten below.
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                // 折叠非指定分组
                activity.listView.collapseGroup(i);
            }
        }
        activity.expandedPosition = groupPosition;
        final FireFightingDeviceVO group1 = (FireFightingDeviceVO) activity.adapter.getGroup(groupPosition);
        // A null group is still recorded as expanded, but no points are requested.
        if (group1 == null) {
            return;
        }
        // 请求测量点
        activity.monitorHandler.removeMessages(2);
        activity.pointPageIndex = 0;
        activity.adapter.setLoadComplete(false);
        activity.requestMeasurePoints(group1.getId());
    }
}
