/*
 * Restores which device group of the real-time monitor's expandable list is open once a page of
 * devices finishes loading. It reads the monitor's shared expandedPosition, adapter and listView,
 * and reopens a group through expandGroup, which notifies any expand listener registered on the
 * list. A null or empty result leaves the list as it was.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

/**
 * 结果列表回调
 */
class DeviceListCallback implements FireFightingDeviceCallback {
    final Fragment_RealTimeMonitor monitor;

    DeviceListCallback(Fragment_RealTimeMonitor fragment_realTimeMonitor) {
        monitor = fragment_realTimeMonitor;
    }

    @Override
    public void onLoaded(List<FireFightingDeviceVO> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Main branch: a remembered position from 0 to 19 while fewer than 50 groups are loaded.
        // For example, position 3 with 12 groups enters here, while -1 or 25 falls through to the
        // later branches.
        if (monitor.expandedPosition >= 0
                && monitor.expandedPosition < 20
                && monitor.adapter.getGroupCount() < 50) {
            int position = -1;
            boolean hasDevice = false;
            if (monitor.expandedPosition < monitor.adapter.getGroupCount()) {
                // The group at the remembered position is matched by id against the adapter's data
                // list. The first match receives that group's measure points, and its index
                // becomes the group to reopen.
                FireFightingDeviceVO group = monitor.adapter.getGroup(monitor.expandedPosition);
                if (group.getMeasurePoints() != null
                        && group.getMeasurePoints().size() > 0) {
                    int index = 0;
                    for (FireFightingDeviceVO t : monitor.adapter.getDatas()) {
                        if (t.getId().equals(group.getId())) {
                            t.setMeasurePoints(group.getMeasurePoints());
                            position = index;
                            hasDevice = true;
                            break;
                        }
                        index++;
                    }
                }
            }
            // With no match, the remembered position is reopened if it still exists, otherwise the
            // first group. For example, position 4 with only 3 groups opens group 0.
            if (!hasDevice) {
                if (monitor.adapter.getGroupCount() > monitor.expandedPosition) {
                    monitor.listView.expandGroup(monitor.expandedPosition);
                } else {
                    monitor.listView.expandGroup(0);
                }
            } else {
                monitor.listView.expandGroup(position);
            }
        } else if (monitor.expandedPosition == -2) {
            monitor.listView.expandGroup(0);
        } else {
            // Remaining cases (position 20 or more, a negative value other than -2, or 50 or more
            // groups): a position inside the list is reopened, a negative one leaves every group
            // closed, and one past the end opens group 0.
            if (monitor.adapter.getGroupCount() > monitor.expandedPosition) {
                if (monitor.expandedPosition >= 0) {
                    monitor.listView.expandGroup(monitor.expandedPosition);
                }
            } else {
                monitor.listView.expandGroup(0);
            }
        }
    }
}
