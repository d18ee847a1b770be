/*
 * Handles the facility-list response for Fragment_RemoteControl, using owner.pointPage to choose
 * between replacing the adapter's groups (page 0) and appending to them. Each outcome passes true
 * or false to loadMoreHelper.a depending on the page size, and pointPage advances only after a
 * non-empty page.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.view.View;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

/**
 * 第1步请求，加载设施列表回调
 */
class RemoteControlDataCallback implements TaskCallback {

    final Fragment_RemoteControl owner;

    public RemoteControlDataCallback(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onResult(ResData res) {
        List<DevicePartsVO> dataList = null;
        // A null list means the request failed or the data did not parse; an empty list means no
        // facilities came back.
        if (res.getCode() == ErrorCodes.CODE_CREATED) {
            // 设施参数放入设施列表
            dataList = owner.parseObjectList(res.getData(), DevicePartsVO.class);
        }
        if (owner.pointPage != 0) {
            owner.loadMoreHelper.c(true);
        }
        if (dataList == null || dataList.size() == 0) {
            if (dataList == null) {
                // Connection and re-login codes show the server's own message, and any other
                // failure shows a generic network error.
                if (res.getCode() == HttpUtil.CODE_NO_CONNECTION || res.getCode() == HttpUtil.CODE_RELOGGED) {
                    owner.showToast(res.getMessage());
                } else {
                    owner.showToast("网络异常");
                }
            } else if (owner.pointPage != 0) {
                owner.loadMoreHelper.d();
                owner.loadMoreHelper.a(false);
            }
            // On the first page, an empty or failed result clears the old facilities and shows the
            // empty view, so a source with no facilities does not keep the previous list.
            if (owner.pointPage == 0) {
                owner.monitorPointAdapter.clearDatas();
                owner.loadMoreHelper.a(false);
                owner.dataNullView.setVisibility(View.VISIBLE);
            }
            return;
        }
        owner.dataNullView.setVisibility(View.GONE);
        if (owner.pointPage == 0) {
            owner.monitorPointAdapter.clearAndAppendData(dataList);
            owner.expandableListView.expandGroup(0);
            // The count is compared with 50: a full page of 50 passes true to a, and a short page
            // such as 12 passes false.
            if (dataList.size() < 50) {
                owner.loadMoreHelper.a(false);
            } else {
                owner.loadMoreHelper.a(true);
            }
        } else {
            owner.monitorPointAdapter.appendDatas(dataList);
            // Re-expands the group that was open before the append, when one was recorded.
            if (owner.selectedGroupIndex >= 0) {
                owner.expandableListView.expandGroup(owner.selectedGroupIndex);
            }
            if (dataList.size() < 50) {
                owner.loadMoreHelper.a(false);
                owner.loadMoreHelper.d();
            } else {
                owner.loadMoreHelper.a(true);
            }
        }
        // Reached only after a non-empty page, so empty or failed pages leave the counter
        // unchanged.
        owner.pointPage++;
    }

    @Override
    public void onFinished() {
        // Stops the swipe layout's refresh indicator when the request finishes.
        owner.swipeLayout.setRefreshing(false);
    }
}
