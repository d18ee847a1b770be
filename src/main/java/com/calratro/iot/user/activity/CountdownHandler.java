/*
 * Drives a one-second countdown on the activity's send-code view through self-reposting what==100
 * messages that decrement the activity's shared countdown field. While the value is still zero or
 * more, the view shows the remaining seconds in grey and stays disabled; after that its text, blue
 * colour and enabled state come back.
 */
package com.calratro.iot.user.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时
 *
 */
class CountdownHandler extends Handler {

    final ForgetAccountActivity activity;

    CountdownHandler(ForgetAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            --activity.countdown;
            // Example: with countdown at 3, messages show 2, 1 and 0, and the fourth drops it to
            // -1 and re-enables the view.
            if (activity.countdown >= 0) {
                activity.sendCodeView.setText("\u91cd\u65b0\u53d1\u9001(" + (activity.countdown) + "s)");
                activity.sendCodeView.setTextColor(Color.parseColor("#828282"));
                activity.sendCodeView.setEnabled(false);
                // Reposting here keeps the chain alive, and the else branch ends it.
                sendEmptyMessageDelayed(100, 1000);
            } else {
                activity.sendCodeView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                activity.sendCodeView.setTextColor(Color.parseColor("#7CAEEA"));
                activity.sendCodeView.setEnabled(true);
            }
        }
    }
}
