/*
 * Applies the result of a device-list request to Fragment_ReaOneMonitor's shared state: the
 * adapter, the group list, the empty view, pageIndex and retryCount. A non-empty page either
 * replaces the adapter's rows (pageIndex 0) or is appended to them, and then pageIndex advances.
 * An empty or failed response leaves pageIndex unchanged; on the first page it also clears the
 * list and shows the empty view. onFinished turns off the refresh indicator.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class DeviceDataCallback implements TaskCallback {
    final Fragment_ReaOneMonitor monitor;

    DeviceDataCallback(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onResult(ResData resData) {
        // Setting retryCount back to 0 re-enables SearchListener.onSearch, which only starts a
        // load while it is 0.
        monitor.retryCount = 0;
        List<FireFightingDeviceVO> deviceList = null;
        // Rows are parsed only for ErrorCodes.CODE_CREATED; for any other code deviceList stays
        // null, and the else branch below reports that by toast.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            deviceList = monitor.parseObjectList(resData.getData(), FireFightingDeviceVO.class);
        }
        if (monitor.pageIndex != 0) {
            monitor.loadMoreHelper.c(true);
        }
        if (null != deviceList && deviceList.size() != 0) {
            monitor.emptyView.setVisibility(View.GONE);
            if (monitor.pageIndex == 0) {
                monitor.adapter.clearAndAppendData(deviceList);
                // Expanding a group fires GroupExpandListener, which records expandedPosition and
                // loads that device's point values. With no group recorded (negative), the first
                // group is opened instead.
                if (monitor.expandedPosition >= 0) {
                    monitor.pointList.expandGroup(monitor.expandedPosition);
                } else {
                    monitor.pointList.expandGroup(0);
                }
                if (deviceList.size() < 50) {
                    monitor.loadMoreHelper.a(false);
                } else {
                    monitor.loadMoreHelper.a(true);
                }
            } else {
                monitor.adapter.appendDatas(deviceList);
                if (monitor.expandedPosition >= 0) {
                    monitor.pointList.expandGroup(monitor.expandedPosition);
                }
                if (deviceList.size() < 50) {
                    monitor.loadMoreHelper.a(false);
                    monitor.loadMoreHelper.d();
                } else {
                    monitor.loadMoreHelper.a(true);
                }
            }
            // pageIndex only advances when a non-empty page arrived, so a failed load-more asks
            // for the same page next time.
            monitor.pageIndex++;
        } else {
            // A null list means the code was not CODE_CREATED or parsing gave null. The response's
            // own message is shown only for the no-connection and relogged codes; every other
            // failure shows the fixed text.
            if (null == deviceList) {
                if (resData.getCode() == HttpUtil.CODE_NO_CONNECTION || resData.getCode() == HttpUtil.CODE_RELOGGED) {
                    monitor.showToast(resData.getMessage());
                } else {
                    monitor.showToast("网络异常");
                }
            } else if (monitor.pageIndex != 0) {
                monitor.loadMoreHelper.d();
                monitor.loadMoreHelper.a(false);
            }
            // An empty or failed first page removes the old rows, so the empty view is not shown
            // over stale data.
            if (monitor.pageIndex == 0) {
                monitor.adapter.clearDatas();
                monitor.loadMoreHelper.a(false);
                monitor.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinished() {
        monitor.refreshLayout.setRefreshing(false);
    }
}
