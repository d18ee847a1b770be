/*
 * Keeps at most one group open and makes its device the current one. Every other group is
 * collapsed, then the new position is stored and scrolled to. The group's device becomes the
 * selected device, and its id and name drive the detail load below.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.widget.ExpandableListView;

import com.calratro.iot.user.vo.DeviceEnergyVO;

class StateGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final Fragment_Electric_State state;

    StateGroupExpandListener(Fragment_Electric_State state) {
        this.state = state;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        DeviceEnergyVO group;
        int count = state.adapter.getGroupCount();
        // Collapsing the old open group here lets the collapse listener stop its poller before
        // polling restarts for the new device.
        for (int i = 0; i < count; i++) {
            if (groupPosition != i) {
                state.listView.collapseGroup(i);//关闭其他的
            }
        }
        state.expandedPosition = groupPosition;
        state.listView.setSelectedGroup(groupPosition);
        group = (DeviceEnergyVO) state.adapter.getGroup(groupPosition);
        // A null group keeps the new expandedPosition but leaves the selected device and polling
        // unchanged.
        if (group == null) {
            return;
        }
        state.selectedDevice = group;
        state.deviceId = group.getId();
        state.pointNowView.setText(group.getName());
        state.loadPartData(state.deviceId);
        // Requests the chosen device's curve and polls its points while the group stays open.
        state.startPolling(state.deviceId);
    }
}
