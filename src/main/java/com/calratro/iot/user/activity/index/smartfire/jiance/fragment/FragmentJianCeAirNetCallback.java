/*
 * Turns a successful device-data reply into a message on FragmentJianCeAir's handler, so that the
 * data is processed through that handler rather than in this callback.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

/**
 * 回调事件监听
 */
class FragmentJianCeAirNetCallback implements TaskCallback {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirNetCallback(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ResData resData) {
        // Only CODE_CREATED with a non-blank body is forwarded; other results are dropped, and
        // onFinished does nothing. The message has what 1 and carries the raw data together with
        // the fragment's deviceId. That id is read when the reply arrives, not when the request
        // was sent.
        if (resData.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(resData.getData())) {
            Message message = fragment.handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("extra_deviceid", fragment.deviceId);
            bundle.putString("extra_data", resData.getData());
            message.setData(bundle);
            fragment.handler.sendMessage(message);
            return;
        }
    }

    @Override
    public void onFinished() {
    }
}
