/*
 * Runs after the adapter delivers a loaded list of device groups and picks which group of the
 * expandable list to expand. It reads the activity's expandedPosition, and it can move measure
 * points already fetched for the remembered group onto the entry with the same id. It expands at
 * most one group through the list view.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

class FireFightingListListener implements FireFightingDeviceCallback {
    final RealTimeMonitorActivity activity;

    FireFightingListListener(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<FireFightingDeviceVO> list) {
        // With an empty or null list, expansion is left untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        // The first branch below applies only when expandedPosition is in 0..19 and the adapter
        // holds fewer than 50 groups. For example, position 3 with 30 groups enters it, while
        // position 3 with 60 groups falls to the final branch and just re-expands group 3.
        boolean hasFound = false;
        // index ends as the position in getDatas() of the entry whose id matches the group at
        // expandedPosition, and it is used only when hasFound is set.
        int index = 0;
        // 展开指定分组
        if (activity.expandedPosition >= 0 && activity.expandedPosition < 20
                && activity.adapter.getGroupCount() < 50) {
            // 在前20分组中
            if (activity.expandedPosition < activity.adapter.getGroupCount()) {
                // 检测点数据
                FireFightingDeviceVO group1 = (FireFightingDeviceVO) activity.adapter.getGroup(activity.expandedPosition);
                // Only a group that already holds measure points is searched for. Its points are
                // set onto the first getDatas() entry with the same id, whose position is kept in
                // index.
                if (group1.getMeasurePoints() != null && group1.getMeasurePoints().size() > 0) {
                    index = 0;
                    for (FireFightingDeviceVO group : activity.adapter.getDatas()) {
                        if (group.getId().equals(group1.getId())) {
                            group.setMeasurePoints(group1.getMeasurePoints());
                            hasFound = true;
                            break;
                        }
                        index++;
                    }
                }
            }
            // Without a match, the remembered position is re-expanded if it still exists,
            // otherwise group 0. For example, position 5 with 4 groups expands group 0.
            if (!hasFound) {
                if (activity.adapter.getGroupCount() > activity.expandedPosition) {
                    activity.listView.expandGroup(activity.expandedPosition);
                } else {
                    activity.listView.expandGroup(0);
                }
            }else {
                activity.listView.expandGroup(index);
            }
        } else if (activity.expandedPosition == -2) {
            activity.listView.expandGroup(0);
        } else {
            // This branch is reached for positions of 20 and above, for negatives other than -2,
            // or when there are 50 or more groups. A negative position such as -1 expands nothing,
            // and a position past the end expands group 0.
            if (activity.adapter.getGroupCount() > activity.expandedPosition) {
                if (activity.expandedPosition >= 0) {
                    activity.listView.expandGroup(activity.expandedPosition);  //需要展开上次展开的分组
                }
            } else {
                activity.listView.expandGroup(0);
            }
        }
    }
}
