/*
 * Handles the reply to a paged request for the air-quality device list in FragmentJianCeAir. It
 * parses the response, replaces or extends the adapter's data, toggles the empty view and reports
 * page state to refreshHelper. It advances the shared pageIndex only after a non-empty page, and
 * onFinished stops the swipe-refresh spinner. A pageIndex of 0 marks a first page, which is why
 * the pollution-source listener resets it to 0 before reloading.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * 异步回调 - 空气质量监测
 */
class FragmentJianCeAirFireDeviceCallback implements TaskCallback {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirFireDeviceCallback(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResData res) {
        List<FireFightingDeviceVO> data = null;
        // Only ErrorCodes.CODE_CREATED is parsed. Any other code leaves data null, and the code
        // below treats that as a failed request.
        if (res.getCode() == ErrorCodes.CODE_CREATED) {
            data = fragment.parseList(res.getData(), FireFightingDeviceVO.class);
        }
        if (fragment.pageIndex != 0) {
            fragment.refreshHelper.c(true);
        }
        if (data == null || data.size() == 0) {
            // A null list means failure. The no-connection and re-login codes show the server's
            // own message, and every other code shows a generic network error toast. An empty list
            // on a later page only updates refreshHelper.
            if (data == null) { // 可能是网络异常
                if (res.getCode() == HttpUtil.CODE_NO_CONNECTION || res.getCode() == HttpUtil.CODE_RELOGGED) {
                    fragment.showToast(res.getMessage());
                } else {
                    fragment.showToast("网络异常");
                }
            } else {
                if (fragment.pageIndex != 0) {
                    fragment.refreshHelper.d();
                    fragment.refreshHelper.a(false);
                }
            }
            // On the first page, an empty or failed result clears the adapter and shows the empty
            // view.
            if (fragment.pageIndex == 0) {
                fragment.adapter.clearDatas();
                fragment.refreshHelper.a(false);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.pageIndex == 0) {
                fragment.adapter.clearAndAppendData(data);
                // A new first page always opens group 0.
                fragment.listView.expandGroup(0);

                // A page with fewer than 50 items passes false to refreshHelper.a, and a full page
                // of 50 passes true. For example, 37 items give false.
                if (data.size() < 50) {
                    fragment.refreshHelper.a(false);
                } else {
                    fragment.refreshHelper.a(true);
                }
            } else {
                fragment.adapter.appendDatas(data);
                // Appending a later page re-expands the group that was open. A negative
                // expandedGroup, such as -1 after a collapse, expands nothing.
                if (fragment.expandedGroup >= 0) {
                    fragment.listView.expandGroup(fragment.expandedGroup);
                }
                if (data.size() < 50) {
                    fragment.refreshHelper.a(false);
                    fragment.refreshHelper.d();
                } else {
                    fragment.refreshHelper.a(true);
                }
            }
            // pageIndex advances only here, after a non-empty page, so a failed or empty load
            // leaves the next request on the same page.
            fragment.pageIndex++;
        }
    }

    @Override
    public void onFinished() {
        fragment.swipeLayout.setRefreshing(false);
    }

}
