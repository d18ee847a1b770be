/*
 * Receives position-loading results for a PositionClickListener. Only onSuccess acts, showing the
 * message as a toast through the listener's adapter, so nothing is shown while loading.
 */
package com.calratro.iot.user.activity.message.adapter;

import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;

class PositionCallback implements MessageCallback {

    final PositionClickListener clickListener;

    PositionCallback(PositionClickListener owner) {
        this.clickListener = owner;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(String msgStr) {
        clickListener.adapter.showToast(msgStr);
    }

    @Override
    public void onFinished() {
    }
}
