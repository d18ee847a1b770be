/*
 * Keeps at most one device group open in the real-time monitor. Expanding a group collapses every
 * other group, records the new one as expandedPosition and starts loading that device's measure
 * points from page 0.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

/**
 * 展开数据
 */
class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment_RealTimeMonitor monitor;

    GroupExpandListener(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // This loop runs while expandedPosition still holds the old group. If the collapse
        // listener in this package is registered, the old group's collapse therefore stops the
        // refresh timer before the position moves to the new group.
        for (int i = 0; i < monitor.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {//关闭其他分组
                monitor.listView.collapseGroup(i);
            }
        }
        monitor.expandedPosition = groupPosition;
        FireFightingDeviceVO group = monitor.adapter.getGroup(groupPosition);
        // A null group keeps the new position but starts no load.
        if (group == null) {
            return;
        }
        // Pending message 2 is dropped and pollCount and the point pages reset so polling restarts
        // for the newly opened device.
        monitor.handler.removeMessages(2);
        monitor.measurePointPage = 0;
        monitor.adapter.setLoadComplete(false);
        monitor.pollCount = 0;
        monitor.loadMeasurePoints(group.getId());//设备ID
    }
}
