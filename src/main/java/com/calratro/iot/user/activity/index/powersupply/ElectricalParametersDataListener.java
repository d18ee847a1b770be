/*
 * Turns one page of the device list response into adapter rows. Page 0 of statisticsPage replaces
 * the list, and later pages append and re-expand the open group. The page counter moves on only
 * after rows were shown, and a page of fewer than 50 items counts as the last one. Failures show a
 * toast, and onFinished stops the refresh spinner.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * 电气参数数据加载监听实现
 *
 */
class ElectricalParametersDataListener implements TaskCallback {

    final ElectricalParametersActivity activity;

    ElectricalParametersDataListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    /**
     * 后台加载完成
     */
    @Override
    public void onResult(ResData result) {
        // Stays null unless the code is CODE_CREATED and parsing returns a list; null is reported
        // as an error below, while an empty list is not.
        List<FireFightingDeviceVO> items = null;
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            items = activity.parseJsonList(result.getData(), FireFightingDeviceVO.class);
        }
        if (activity.statisticsPage != 0) {
            activity.loadMoreHelper.c(true);
        }
        if(items == null || items.size() == 0){
            if (items == null) {
                if(result.getCode() == 10001 || result.getCode() == -9){
                    activity.showToast(result.getMessage());
                }else{
                    activity.showToast("网络异常");
                }
            } else {
                if (activity.statisticsPage != 0) {
                    activity.loadMoreHelper.d();
                    activity.loadMoreHelper.a(false);
                }
            }
            // Only a first page clears the adapter and shows the empty view, so a failed later
            // page keeps the rows already loaded.
            if (activity.statisticsPage == 0) {
                activity.adapter.clearDatas();
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        activity.emptyView.setVisibility(View.GONE);
        if (activity.statisticsPage == 0) {
            activity.adapter.clearAndAppendData(items);
            activity.listView.expandGroup(0);
            // Example: 50 items on page 0 keeps load-more on, while 49 items turns it off.
            if (items.size() < 50) {
                activity.loadMoreHelper.a(false);
            } else {
                activity.loadMoreHelper.a(true);
            }

        } else {
            activity.adapter.appendDatas(items);
            if(activity.expandedGroupPosition >= 0){
                activity.listView.expandGroup(activity.expandedGroupPosition);
            }
            if (items.size() < 50) {
                activity.loadMoreHelper.a(false);
                activity.loadMoreHelper.d();
            } else {
                activity.loadMoreHelper.a(true);
            }
        }
        // Not reached on an empty or failed page, so the counter stays where it was.
        activity.statisticsPage++;
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }

}
