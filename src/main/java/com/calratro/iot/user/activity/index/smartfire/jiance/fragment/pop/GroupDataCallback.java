/*
 * Re-expands a group after a device list is delivered through FireFightingDeviceCallback, choosing
 * the group from expandedPosition and the adapter's group count; a null or empty list is ignored.
 * The first branch covers a recorded position below 20 while there are fewer than 50 groups: it
 * copies the expanded group's measure points onto the row with the same id and expands that row's
 * index. Otherwise, -2 opens group 0, a position inside the list is re-expanded, and a position
 * past the end falls back to group 0.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import com.calratro.iot.user.adapter.callback.FireFightingDeviceCallback;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

import java.util.List;

class GroupDataCallback implements FireFightingDeviceCallback {
    final Fragment_ReaOneMonitor monitor;

    GroupDataCallback(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLoaded(List<FireFightingDeviceVO> deviceList) {
        if (null == deviceList || deviceList.size() == 0) {
            return;
        }
        if (monitor.expandedPosition >= 0 && monitor.expandedPosition < 20 &&
                monitor.adapter.getGroupCount() < 50) {
            boolean flag = false;
            int _index = 0;
            // This bounds check guards getGroup. A recorded position at or past the group count
            // skips the search, leaving flag false for the fallback below.
            if (monitor.expandedPosition < monitor.adapter.getGroupCount()) {
                final FireFightingDeviceVO vo = monitor.adapter.getGroup(monitor.expandedPosition);
                if (vo.getMeasurePoints() != null && vo.getMeasurePoints().size() > 0) {
                    // _index counts the rows passed before the matching id, so once flag is set it
                    // is the matching row's position; a match at the third row leaves _index at 2.
                    for (FireFightingDeviceVO data : monitor.adapter.getDatas()) {
                        if (data.getId().equals(vo.getId())) {
                            data.setMeasurePoints(vo.getMeasurePoints());
                            flag = true;
                            break;
                        }
                        _index++;
                    }
                }
            }
            if (!flag) {
                if (monitor.adapter.getGroupCount() > monitor.expandedPosition) {
                    monitor.pointList.expandGroup(monitor.expandedPosition);
                } else {
                    monitor.pointList.expandGroup(0);
                }
            } else {
                monitor.pointList.expandGroup(_index);
            }
        } else {
            // -2 and -1 behave differently here. -2 opens the first group, while -1 passes the
            // count check but fails the >= 0 test, so no group is expanded.
            if (monitor.expandedPosition == -2) {
                monitor.pointList.expandGroup(0);
            } else {
                if (monitor.adapter.getGroupCount() > monitor.expandedPosition) {
                    if (monitor.expandedPosition >= 0) {
                        monitor.pointList.expandGroup(monitor.expandedPosition);
                    }
                } else {
                    monitor.pointList.expandGroup(0);
                }
            }
        }
    }
}
