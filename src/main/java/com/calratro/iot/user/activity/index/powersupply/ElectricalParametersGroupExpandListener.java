/*
 * Keeps at most one group open. On expand it collapses every other group, records the position in
 * expandedGroupPosition, and starts loading point values for that device from page 0.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

/**
 * 组展开监听实现
 *
 */
class ElectricalParametersGroupExpandListener implements ExpandableListView.OnGroupExpandListener{

    final ElectricalParametersActivity activity;

    ElectricalParametersGroupExpandListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        //保证只展开一个
        int count = activity.adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                activity.listView.collapseGroup(i);
            }
        }
        activity.expandedGroupPosition = groupPosition;
        FireFightingDeviceVO group = (FireFightingDeviceVO) activity.adapter.getGroup(groupPosition);
        if (group == null) {
            return;
        }
        // Drops any pending message 2 and resets pointValuePage, so paging for the newly opened
        // device does not continue from the previous device's position.
        activity.handler.removeMessages(2);
        activity.pointValuePage = 0;
        activity.adapter.setLoadingMore(false);
        activity.loadPointValues(group.getId());
    }
}
