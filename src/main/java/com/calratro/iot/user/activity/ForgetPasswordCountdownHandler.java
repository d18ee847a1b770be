/*
 * Runs the same one-second send-code countdown for the forgot-password screen, using what==100
 * messages that decrement the activity's countdown field. The view stays grey and disabled,
 * showing the remaining seconds, while the value is zero or more; then its text, blue colour and
 * enabled state come back.
 */
package com.calratro.iot.user.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

/**
 * 倒计时
 *
 */
class ForgetPasswordCountdownHandler extends Handler {

    final ForgetPasswordActivity activity;

    ForgetPasswordCountdownHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            --activity.countdown;
            // Example: countdown 2 shows 1, then 0, and the third message reaches -1 and stops
            // reposting.
            if (activity.countdown >= 0) {
                activity.sendCodeView.setText("\u91cd\u65b0\u53d1\u9001(" + (activity.countdown) + "s)");
                activity.sendCodeView.setTextColor(Color.parseColor("#828282"));
                activity.sendCodeView.setEnabled(false);
                // Each repost schedules the next tick one second later.
                sendEmptyMessageDelayed(100, 1000);
            } else {
                activity.sendCodeView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                activity.sendCodeView.setTextColor(Color.parseColor("#7CAEEA"));
                activity.sendCodeView.setEnabled(true);
            }
        }
    }
}
