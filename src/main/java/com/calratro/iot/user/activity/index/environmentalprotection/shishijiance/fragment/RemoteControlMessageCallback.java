/*
 * Forwards a successful response with a non-blank body to the owner's handler as message 1, with
 * the device id and raw data under "extra_deviceid" and "extra_data", so parsing happens in the
 * handler. Failures and blank bodies are dropped silently. owner.deviceId is read when the
 * response arrives, so the data is tagged with whichever device is current then.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * 第2步请求，加载数采度量数据回调，结果交给消息处理
 */
class RemoteControlMessageCallback implements TaskCallback {

    final Fragment_RemoteControl owner;

    public RemoteControlMessageCallback(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onResult(ResData res) {
        if (res.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(res.getData())) {
            Message msg = owner.handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("extra_deviceid", owner.deviceId);
            bundle.putString("extra_data", res.getData());
            msg.setData(bundle);
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFinished() {
    }
}
