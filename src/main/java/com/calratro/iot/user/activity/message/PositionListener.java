/*
 * Relays position-lookup progress from PositionLoader to the CommonMessageActivity reached through
 * the owning MessageActionListener: a progress message on start, a toast with the error text on
 * error, and the progress dialog closed on finish.
 */
package com.calratro.iot.user.activity.message;

import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;

// 定位事件监听
class PositionListener implements MessageCallback{

    final MessageActionListener listener;
    PositionListener(MessageActionListener listener){
        this.listener = listener;
    }
    @Override
    public void onStart() {
        listener.activity.updateProgress("加载中···");
    }

    @Override
    public void onError(String errMsg) {
        listener.activity.showToast(errMsg);
    }

    @Override
    public void onFinish() {
        listener.activity.dismissProgressDialog();
    }
}
