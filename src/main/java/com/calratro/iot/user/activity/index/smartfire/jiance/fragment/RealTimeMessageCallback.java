/*
 * Passes a non-blank CODE_CREATED response to the real-time monitor fragment's handler as message
 * 1, bundling the data with the fragment's selected device id; other responses are dropped.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class RealTimeMessageCallback implements TaskCallback {
    final Fragment_RealTimeMonitor realTimeMonitor;

    RealTimeMessageCallback(Fragment_RealTimeMonitor realTimeMonitor){
        this.realTimeMonitor=realTimeMonitor;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(resData.getData())) {
            Message message = realTimeMonitor.handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            // selectedDeviceId is read when the result arrives, not when the request was made.
            bundle.putString("extra_deviceid", realTimeMonitor.selectedDeviceId);
            bundle.putString("extra_data", resData.getData());
            message.setData(bundle);
            realTimeMonitor.handler.sendMessage(message);
        }
    }

    @Override
    public void onFinished() {

    }
}
