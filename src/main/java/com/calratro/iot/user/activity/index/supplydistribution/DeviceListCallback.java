/*
 * Forwards measure-point results to the activity's handler as message 1, carrying the activity's
 * current deviceId and the raw JSON, but only when the code is CODE_CREATED and the body is not
 * blank; the handler then checks that device against the expanded group. Other responses are
 * dropped, and onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.supplydistribution;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class DeviceListCallback implements TaskCallback {

    final RealTimeMonitorActivity activity;

    DeviceListCallback(RealTimeMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData data) {
        if (data.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(data.getData())) {
            // 1: 测量点数据已加载
            Message msg = activity.monitorHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("extra_deviceid", activity.deviceId);
            bundle.putString("extra_data", data.getData());
            msg.setData(bundle);
            activity.monitorHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFinished() {

    }
}
