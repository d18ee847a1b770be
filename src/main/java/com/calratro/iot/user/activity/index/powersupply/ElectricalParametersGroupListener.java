/*
 * Re-opens a group after the adapter's groups are loaded, so the list keeps showing the device the
 * user had open. The group that opens depends on expandedGroupPosition. A small index in a short
 * list is re-expanded, or its same-id item is expanded instead. A value of -2 opens the first
 * group, -1 opens none, and a position past the end falls back to group 0.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

/**
 * 组数据加载监听实现
 *
 */
class ElectricalParametersGroupListener implements FireFightingDeviceCallback {

    final ElectricalParametersActivity activity;

    ElectricalParametersGroupListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<FireFightingDeviceVO> groups) {
        if (groups == null || groups.size() == 0 ) {
            return;
        }
        // Example: position 3 with 10 groups takes this branch, while position 25, or any position
        // with 60 groups, takes the plain re-expand below.
        if (activity.expandedGroupPosition >= 0 && activity.expandedGroupPosition < 20 && activity.adapter.getGroupCount() < 50) {
            boolean isExpanded = false;
            int i = 0;
            if(activity.expandedGroupPosition < activity.adapter.getGroupCount()){
                FireFightingDeviceVO group = (FireFightingDeviceVO) activity.adapter.getGroup(activity.expandedGroupPosition);
                // Only when the open group already holds measure points are they copied onto the
                // same-id item in getDatas; i then ends as that item's index.
                if(group.getMeasurePoints()!=null && group.getMeasurePoints().size()>0){
                    List<FireFightingDeviceVO> items = activity.adapter.getDatas();

                    for(FireFightingDeviceVO item : items){
                        if(item.getId().equals(group.getId())){
                            item.setMeasurePoints(group.getMeasurePoints());
                            isExpanded = true;
                            break;
                        }
                        i++;
                    }
                }
            }
            // When no match was made, a position beyond the current group count falls back to
            // group 0.
            if (!isExpanded) {
                if (activity.adapter.getGroupCount() > activity.expandedGroupPosition) {
                    activity.listView.expandGroup(activity.expandedGroupPosition);
                } else {
                    activity.listView.expandGroup(0);
                }
            } else {
                activity.listView.expandGroup(i);
            }
        } else if (activity.expandedGroupPosition == -2) {
            activity.listView.expandGroup(0);
        } else {
            if (activity.adapter.getGroupCount() > activity.expandedGroupPosition) {
                if(activity.expandedGroupPosition >= 0){
                    activity.listView.expandGroup(activity.expandedGroupPosition);
                }
            } else {
                activity.listView.expandGroup(0);
            }
        }
    }
}
