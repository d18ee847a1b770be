/*
 * Keeps at most one group open in FragmentJianCeAir's device list and starts loading data for the
 * device just expanded. The position is stored in expandedGroup, which the collapse listener and
 * the data callbacks read.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

/**
 * 设备列表展开事件监听 - 空气质量监测
 */
class FragmentJianCeAirGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirGroupExpandListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Other groups are collapsed before expandedGroup is reassigned. This lets the collapse
        // listener recognise the previously open group, reset the field and stop its monitor.
        for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                fragment.listView.collapseGroup(i);
            }
        }
        fragment.expandedGroup = groupPosition;
        FireFightingDeviceVO deviceVO = fragment.adapter.getGroup(groupPosition);
        if (deviceVO == null) {
            return;
        }

        // 获取展开设备的数据
        fragment.handler.removeMessages(2);
        fragment.adapter.setDataLoaded(false);
        fragment.refreshCount = 0;
        fragment.loadDeviceData(deviceVO.getId());
    }
}
