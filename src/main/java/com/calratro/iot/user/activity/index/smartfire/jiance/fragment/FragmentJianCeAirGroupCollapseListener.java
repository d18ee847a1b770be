/*
 * Keeps FragmentJianCeAir's expandedGroup in step with the list when a group closes. Collapsing
 * the group recorded as open resets the field to -1 and stops the fragment's monitor if one
 * exists. Collapsing any other group changes nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.widget.ExpandableListView;

/**
 * 设备列表折叠事件监听 - 空气质量监测
 */
class FragmentJianCeAirGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirGroupCollapseListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (fragment.expandedGroup == groupPosition) {
            fragment.expandedGroup = -1;
            if (fragment.monitor != null) {
                fragment.monitor.stop();
            }
        }
    }

}
