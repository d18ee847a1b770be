/*
 * Keeps one device group open at a time and makes it the current device. Other groups are
 * collapsed, the index is recorded, and the list moves to that group. The group's device, id and
 * name then become the fragment's current device, and the detail and curve requests are sent.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.DeviceEnergyVO;

class EnergyGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ElecEnergyStateFragment fragment;
    EnergyGroupExpandListener(ElecEnergyStateFragment fragment) {this.fragment = fragment;}
    @Override
    public void onGroupExpand(int index) {
        // 收起其他组
        for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
            if (index != i) {
                fragment.deviceListView.collapseGroup(i);
            }
        }
        // 记录当前展开的组
        fragment.expandedPosition = index;
        // expandedPosition is set only after the collapse loop, so a collapse listener that clears
        // it for the group open before cannot undo the new value.
        fragment.deviceListView.setSelectedGroup(index);
        DeviceEnergyVO deviceNow = (DeviceEnergyVO) fragment.adapter.getGroup(index);
        if (deviceNow == null) {
            return;
        }
        fragment.deviceEnergy = deviceNow;
        // 获取设备ID
        fragment.deviceId = deviceNow.getId();
        // 设备名称
        fragment.pointNowView.setText(deviceNow.getName());
        // 初始加载数据
        fragment.requestDeviceDetail(fragment.deviceId);
        // Requests the chosen device's curve and starts its auto refresh.
        ElecEnergyStateFragment.requestAutoRefresh(fragment, fragment.deviceId);
    }
}
