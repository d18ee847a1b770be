/*
 * Consumes a page of real-time device data for the monitor fragment, paging by currentPage: the
 * first page replaces the adapter's rows, later pages are appended, and a batch under 50 rows is
 * treated as the last. It also reopens the expanded group, switches the empty view, and reports
 * failures with a toast.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class RealTimeDataCallback implements TaskCallback {
    final Fragment_RealTimeMonitor realTimeMonitor;

    RealTimeDataCallback(Fragment_RealTimeMonitor realTimeMonitor){
        this.realTimeMonitor=realTimeMonitor;
    }

    @Override
    public void onResult(ResData resData) {
        //加载到数据
        List<FireFightingDeviceVO> realTimeMonitorDevices = null;
        // Rows are parsed only on CODE_CREATED; any other code leaves the list null, which sends
        // control to the failure branch below.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            realTimeMonitorDevices = realTimeMonitor.parseObjectList(resData.getData(), FireFightingDeviceVO.class);
        }
        // Runs for every later-page response, whether it brings rows, no rows, or a failure.
        if (realTimeMonitor.currentPage != 0) {
            realTimeMonitor.loadMoreHelper.c(true);
        }
        if (realTimeMonitorDevices != null && realTimeMonitorDevices.size() != 0) {
            realTimeMonitor.emptyView.setVisibility(View.GONE);
            if (realTimeMonitor.currentPage == 0) {
                realTimeMonitor.adapter.clearAndAppendData(realTimeMonitorDevices);
                // Reopens the group that was expanded before where the new list holds it, else the first group.
                if (realTimeMonitor.expandedPosition >= 0 && realTimeMonitor.expandedPosition < realTimeMonitorDevices.size()) {
                    realTimeMonitor.listView.expandGroup(realTimeMonitor.expandedPosition);
                } else {
                    realTimeMonitor.listView.expandGroup(0);
                }
                //已加载完全部项
                if (realTimeMonitorDevices.size() < 50) {
                    realTimeMonitor.loadMoreHelper.a(false);
                } else {
                    //还有下一页
                    realTimeMonitor.loadMoreHelper.a(true);
                }
            } else {
                realTimeMonitor.adapter.appendDatas(realTimeMonitorDevices);
                if (realTimeMonitor.expandedPosition >= 0) {
                    realTimeMonitor.listView.expandGroup(realTimeMonitor.expandedPosition);
                }
                //已加载完全部项
                if (realTimeMonitorDevices.size() < 50) {
                    realTimeMonitor.loadMoreHelper.a(false);
                    //已加载完全部项
                    realTimeMonitor.loadMoreHelper.d();
                } else {
                    //还有下一页
                    realTimeMonitor.loadMoreHelper.a(true);
                }
            }
            // The page counter advances only after a non-empty batch, so an empty or failed
            // response leaves it in place; after a full first page it goes from 0 to 1.
            realTimeMonitor.currentPage++;
        } else {
            if (realTimeMonitorDevices == null) {
                // For the no-connection and re-login codes the server's own message is shown; any
                // other failure gets the generic text.
                if (resData.getCode() != HttpUtil.CODE_NO_CONNECTION && resData.getCode() != HttpUtil.CODE_RELOGGED) {
                    realTimeMonitor.showToast("网络异常");
                } else {
                    realTimeMonitor.showToast(resData.getMessage());
                }
            } else {
                // An empty list on a later page is treated as the end of the list, not as an
                // error.
                if (realTimeMonitor.currentPage != 0) {
                    //已加载完全部项
                    realTimeMonitor.loadMoreHelper.d();
                    realTimeMonitor.loadMoreHelper.a(false);
                }
            }
            //List为空
            if (realTimeMonitor.currentPage == 0) {
                realTimeMonitor.adapter.clearDatas();
                realTimeMonitor.loadMoreHelper.a(false);
                realTimeMonitor.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinished() {
        realTimeMonitor.swipeLayout.setRefreshing(false);
    }
}
