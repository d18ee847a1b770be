/*
 * Passes a successful monitor response to the activity's handler as message 1, so the handler's
 * looper thread processes it. The message is tagged with a device id. Blank data and any
 * non-success code are dropped without notice, and onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * 数据监听实现
 *
 */
class ElectricalParametersMessageListener implements TaskCallback {

    final ElectricalParametersActivity activity;

    ElectricalParametersMessageListener(ElectricalParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() == ErrorCodes.CODE_CREATED) {
            String items = result.getData();
            if(StringUtils.isBlank(items)){
                return;
            }
            Message msg = activity.handler.obtainMessage(1);
            Bundle data = new Bundle();
            // Read when the response is delivered, so if currentDeviceId changed while the request
            // ran, the data carries the newer id.
            data.putString("extra_deviceid", activity.currentDeviceId);
            data.putString("extra_data", result.getData());
            msg.setData(data);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFinished() {
    }
}
