/*
 * Fetches a device's CV index and shows it in the archives grid header. load builds the request
 * path from the activity's device id and performs an authenticated GET. onResult writes the value
 * into the header, prefixed with the device title when there is one, and makes the header visible.
 * onFinished stops the swipe-refresh spinner.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.DidPaginationParams;

import java.util.Locale;

/**
 * CV指数加载回调器
 */
class SafetyIndexCallback implements LoadCallback<ResData> {

    final DeviceArchivesGridActivity activity;

    SafetyIndexCallback(DeviceArchivesGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load() {
        DidPaginationParams params = new DidPaginationParams();
        // The device id is formatted into the last path segment; a null id would be written as the
        // text "null".
        String url = String.format(Locale.CHINA, "https://server.example/api/devices/safety_index/%1$s", activity.deviceId);
        HttpUtil httpUtil = new HttpUtil();
        return HttpUtil.getWithAuth(activity, url);
    }

    @Override
    public void onResult(ResData result) {
        // 显示CV指数
        if (result.getCode() == ErrorCodes.CODE_CREATED && StringUtils.isNotBlank(result.getData()) && !"".equals(result.getData())) {
            // Only a CODE_CREATED response with non-blank data reaches here. Any other response
            // leaves the header untouched, either still hidden or showing an earlier value.
            if (StringUtils.isNotBlank(activity.title)) {
                activity.headerView.setText(activity.title + "当前的CV指数为：" + result.getData());
            } else {
                activity.headerView.setText("当前的CV指数为：" + result.getData());
            }
            activity.headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinished() {
        // The spinner is cleared here rather than in onResult, so stopping it does not depend on
        // whether the response passed the check above.
        activity.swipeLayout.setRefreshing(false);
    }
}
