/*
 * Applies one page of device parts from a list query to the owning fragment's expandable list,
 * using the fragment's partPageIndex as a shared page counter. Page 0 replaces the adapter's
 * contents, and later pages append to them. A page of 50 or more rows passes true to the load-more
 * helper, and a shorter page passes false. Failures show a toast, and an empty first page shows
 * the empty view. onFinished stops the swipe-refresh indicator whatever the result.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class DeviceListCallback implements TaskCallback {
    final Fragment_yongdian fragment;

    DeviceListCallback(Fragment_yongdian fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResData resData) {
        List<DevicePartsVO> list = null;
        // The list stays null when the code isn't CODE_CREATED or when parsing returns null.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            list = fragment.parseObjectList(resData.getData(), DevicePartsVO.class);
        }
        // For any page after the first, c(true) is called before the outcome is examined.
        if (fragment.partPageIndex != 0) {
            fragment.loadMoreHelper.c(true);
        }
        if (list != null && list.size() != 0) {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.partPageIndex == 0) {
                fragment.partsAdapter.clearAndAppendData(list);
                // On the first page, group 0 is expanded. Later pages re-expand the group the user
                // had selected, if any.
                fragment.partsListView.expandGroup(0);
                // Example: 30 rows pass false to a, while 50 rows pass true.
                if (list.size() < 50) {
                    fragment.loadMoreHelper.a(false);
                } else {
                    fragment.loadMoreHelper.a(true);
                }
            } else {
                fragment.partsAdapter.appendDatas(list);
                if (fragment.selectedGroupPosition >= 0) {
                    fragment.partsListView.expandGroup(fragment.selectedGroupPosition);
                }
                if (list.size() < 50) {
                    fragment.loadMoreHelper.a(false);
                    fragment.loadMoreHelper.d();
                } else {
                    fragment.loadMoreHelper.a(true);
                }
            }
            // The index only advances after a non-empty page, so a failed or empty load requests
            // the same index next time.
            fragment.partPageIndex++;
        } else {
            if (list == null) {
                // Connection and re-login codes show the server's own message. Any other failure
                // shows a generic network-error toast.
                if (resData.getCode() == HttpUtil.CODE_NO_CONNECTION || resData.getCode() == HttpUtil.CODE_RELOGGED) {
                    fragment.showToast(resData.getMessage());
                } else {
                    fragment.showToast("网络异常");
                }
            } else {
                // An empty later page calls d and passes false to a, leaving the existing rows in
                // place.
                if (fragment.partPageIndex != 0) {
                    fragment.loadMoreHelper.d();
                    fragment.loadMoreHelper.a(false);
                }
            }
            // On the first page, a failure or empty result clears the old rows and shows the empty
            // view.
            if (fragment.partPageIndex == 0) {
                fragment.partsAdapter.clearDatas();
                fragment.loadMoreHelper.a(false);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinished() {
        fragment.swipeLayout.setRefreshing(false);
    }
}
