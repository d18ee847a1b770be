/*
 * Handler bound to a supplied Looper that reacts only to message 1 by calling the activity's
 * checkVersion. The call happens only when splashEnabled is set or wordView is not visible.
 */
package com.calratro.iot.user.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 处理器
 *
 */
class FirstActivityHandler extends Handler {

    final FirstActivity activity;

    FirstActivityHandler(FirstActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 是否启用启动页。直接加载消息
            if (this.activity.splashEnabled || this.activity.wordView.getVisibility() != View.VISIBLE) {
                // 初始化加载报警推送消息
                this.activity.checkVersion();
            }
        }
    }
}
