/*
 * Forwards a CODE_CREATED, non-blank response to the fragment's handler as message 1, with the
 * current deviceId and the raw data string packed into a Bundle under extra_deviceid and
 * extra_data. Responses with any other code or with blank data are dropped, and onFinished does
 * nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.os.Bundle;
import android.os.Message;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;

class MessageDataCallback implements TaskCallback {
    final Fragment_ReaOneMonitor monitor;

    MessageDataCallback(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() == ErrorCodes.CODE_CREATED && !StringUtils.isBlank(resData.getData())) {
            final Message message = monitor.handler.obtainMessage(1);
            final Bundle bundle = new Bundle();
            // deviceId is read from the fragment when the result arrives, not when the request was
            // sent, so it holds whatever device is current at that moment.
            bundle.putString("extra_deviceid", monitor.deviceId);
            bundle.putString("extra_data", resData.getData());
            message.setData(bundle);
            monitor.handler.sendMessage(message);
        }
    }

    @Override
    public void onFinished() {

    }
}
