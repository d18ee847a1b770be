/*
 * Posts a successful device-data response to the owning fragment's handler as message 1. The
 * message carries the selected device id and the raw data string in a Bundle. Every other response
 * is dropped, and onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class DeviceDataCallback implements TaskCallback {
    final Fragment_yongdian fragment;

    DeviceDataCallback(Fragment_yongdian fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResData resData) {
        // Only a CODE_CREATED response with non-blank data is posted. The empty branch swallows
        // every other outcome without any toast.
        if (!(resData.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(resData.getData()))) {
        } else {
            Message msg = fragment.handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            // The id is read when the response arrives, so it reflects the fragment's selection at
            // that moment.
            bundle.putString("extra_deviceid", fragment.selectedDeviceId);
            bundle.putString("extra_data", resData.getData());
            msg.setData(bundle);
            fragment.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFinished() {

    }
}
