/*
 * Keeps one facility group expanded at a time by collapsing all others, and records the index even
 * when the group is null. For a real group it drops pending what-2 messages on the owner's
 * handler, clears the loading-more flag, resets devicePage to 0 and requests data for the group's
 * id.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.DevicePartsVO;

/**
 * 设施点击展开时事件
 */
class RemoteControlGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment_RemoteControl owner;

    RemoteControlGroupExpandListener(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < owner.monitorPointAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                owner.expandableListView.collapseGroup(i);
            }
        }
        owner.selectedGroupIndex = groupPosition;
        DevicePartsVO gt = owner.monitorPointAdapter.getGroup(groupPosition);
        if (gt == null) {
            return;
        }
        owner.handler.removeMessages(2);
        owner.monitorPointAdapter.setLoadingMore(false);
        owner.devicePage = 0;
        owner.queryDeviceData(gt.getId() + "");
    }
}
