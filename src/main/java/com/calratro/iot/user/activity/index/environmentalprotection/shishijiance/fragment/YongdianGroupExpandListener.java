/*
 * Keeps one facility expanded at a time and records selectedGroupPosition, even when the group is
 * null. For a real group it removes pending MSG_REFRESH_DATA messages so a delayed reload for the
 * previous device cannot fire, resets pointPageIndex to 0 so the first result replaces, and loads
 * its points.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.DevicePartsVO;

/**
 * 设施点击展开时事件
 */
class YongdianGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment_yongdian owner;

    YongdianGroupExpandListener(Fragment_yongdian f) {
        owner = f;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < owner.partsAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                owner.partsListView.collapseGroup(i);
            }
        }
        owner.selectedGroupPosition = groupPosition;
        DevicePartsVO gt = owner.partsAdapter.getGroup(groupPosition);
        if (gt == null) {
            return;
        }
        owner.handler.removeMessages(2);
        owner.partsAdapter.setLoadingMore(false);
        owner.pointPageIndex = 0;
        owner.loadPoints(gt.getId() + "");
    }
}
