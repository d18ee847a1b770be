/*
 * Handles each page of the device-group list for the real-time monitor activity. Parsed groups
 * replace the adapter's data on page 0 or are appended on later pages, and the pull-refresh helper
 * is given a flag from the page size. Empty or failed results show a toast, clear the list or
 * both, and onFinished stops the swipe refresh indicator.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class RealTimeDataCallback implements TaskCallback {
    final RealTimeMonitorActivity activity;

    RealTimeDataCallback(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        List<FireFightingDeviceVO> records = null;
        // Only a CODE_CREATED response is parsed. Any other code leaves records null, which leads
        // to the error toast below.
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            records = activity.parseJsonList(result.getData(), FireFightingDeviceVO.class);
        }
        if (activity.pageIndex != 0) {
            activity.pullRefreshHelper.c(true);
        }
        if (records != null && records.size() != 0) {
            activity.emptyView.setVisibility(View.GONE);
            if (activity.pageIndex == 0) {
                activity.adapter.clearAndAppendData(records);
                // A fresh first page opens group 0.
                activity.listView.expandGroup(0);
                // 50 serves as the page size here. A page of 50 or more records passes true to the
                // helper's a, and a shorter page, such as 37 records, passes false.
                if (records.size() < 50) {
                    activity.pullRefreshHelper.a(false);
                } else {
                    activity.pullRefreshHelper.a(true);
                }
            } else {
                activity.adapter.appendDatas(records);
                // Appending keeps the previously expanded group open.
                if (activity.expandedPosition >= 0) {
                    activity.listView.expandGroup(activity.expandedPosition);
                }
                if (records.size() < 50) {
                    activity.pullRefreshHelper.a(false);
                    activity.pullRefreshHelper.d();
                } else {
                    activity.pullRefreshHelper.a(true);
                }
            }
            // pageIndex advances only when records arrived.
            activity.pageIndex++;
        } else {
            if (records == null) {
                // Codes 10001 and -9 show the server's own message; any other failure shows a
                // fixed network-error text.
                if (result.getCode() == 10001 || result.getCode() == -9) {
                    activity.showToast(result.getMessage());
                } else {
                    activity.showToast("网络异常");
                }
            } else if (activity.pageIndex != 0) {
                // A successful but empty later page also passes false to a, as a short page does.
                activity.pullRefreshHelper.d();
                activity.pullRefreshHelper.a(false);
            }
            // On page 0, both a failure and an empty result clear the list and show the empty
            // view.
            if (activity.pageIndex == 0) {
                activity.adapter.clearDatas();
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }
}
