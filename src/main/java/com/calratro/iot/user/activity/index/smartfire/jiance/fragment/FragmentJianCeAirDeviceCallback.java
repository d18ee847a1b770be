/*
 * After the air-quality device adapter reports loaded data, re-expands one group of
 * FragmentJianCeAir's expandable list. It picks the group from the fragment's expandedGroup field,
 * which the expand and collapse listeners set to the open position or to -1. A value of -2 is
 * handled separately and expands the first group. Null or empty data leaves the list untouched.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

/**
 * 回调事件监听
 */
class FragmentJianCeAirDeviceCallback implements FireFightingDeviceCallback {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirDeviceCallback(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<FireFightingDeviceVO> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        // The matching path runs only for a remembered group from 0 to 19 while the adapter holds
        // fewer than 50 groups. Any other case goes to the simpler fallback below.
        if (fragment.expandedGroup >= 0 && fragment.expandedGroup < 20 && fragment.adapter.getGroupCount() < 50) {
            boolean found = false;
            int groupIndex = 0;
            if(fragment.expandedGroup < fragment.adapter.getGroupCount()){
                // If the remembered group already has measure points, the data list is searched by
                // id. The first item with the same id receives those points, and its index becomes
                // the group to expand.
                FireFightingDeviceVO expanded = fragment.adapter.getGroup(fragment.expandedGroup);
                if(expanded.getMeasurePoints()!=null&&expanded.getMeasurePoints().size()>0) {
                    for (FireFightingDeviceVO item : fragment.adapter.getDatas()) {
                        if (item.getId().equals(expanded.getId())) {
                            found = true;
                            item.setMeasurePoints(expanded.getMeasurePoints());
                            break;
                        }
                        groupIndex++;
                    }
                }
            }
            // Without a match, the remembered index is expanded if it is still in range, and group
            // 0 otherwise. Example: expandedGroup 5 with only 3 groups expands group 0.
            if (!found) {
                if (fragment.adapter.getGroupCount() > fragment.expandedGroup) {
                    fragment.listView.expandGroup(fragment.expandedGroup);
                } else {
                    fragment.listView.expandGroup(0);
                }
            } else {
                fragment.listView.expandGroup(groupIndex);
            }
        } else {
            // Fallback: -2 expands group 0, -1 expands nothing, an index within the group count is
            // expanded, and an index past the count expands group 0.
            if(fragment.expandedGroup == -2){
                fragment.listView.expandGroup(0);
            }else if (fragment.adapter.getGroupCount() > fragment.expandedGroup) {
                if(fragment.expandedGroup>=0) {
                    fragment.listView.expandGroup(fragment.expandedGroup);
                }
            } else {
                fragment.listView.expandGroup(0);
            }
        }
    }
}
