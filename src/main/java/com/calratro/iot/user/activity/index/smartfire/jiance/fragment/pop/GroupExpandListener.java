/*
 * Keeps at most one group open and starts loading point values for the device of the newly
 * expanded group.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final Fragment_ReaOneMonitor monitor;

    GroupExpandListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The other groups are collapsed before the new position is stored. This lets
        // GroupCollapseListener still see the old expandedPosition, clear it and stop pollTask.
        for (int i = 0; i < monitor.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                monitor.pointList.collapseGroup(i);
            }
        }
        monitor.expandedPosition = groupPosition;
        final FireFightingDeviceVO deviceVO = monitor.adapter.getGroup(groupPosition);
        // A null group returns after expandedPosition is already updated, so no point values are
        // requested for it.
        if (null == deviceVO) return;
        // 移除定时执行
        monitor.handler.removeMessages(2);
        monitor.adapter.setNoMoreData(false);
        // The adapter's no-more-data flag and loadedPageCount are reset first, so paging state
        // from the previously expanded device is not carried into loadPointNowValue.
        monitor.loadedPageCount = 0;
        monitor.loadPointNowValue(deviceVO.getId());
    }
}
