/*
 * Reflects a position lookup started from a read-message item on that item's fragment: loading
 * text on start, the error as a toast, and hiding the loading view when done.
 */
package com.calratro.iot.user.fragment;

import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;

class ReadMessagePositionCallback implements MessageCallback {
    final ReadMessageItemListener owner;

    ReadMessagePositionCallback(final ReadMessageItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.fragment.showLoadingMessage("加载中···");
    }

    @Override
    public void onError(String msg) {
        owner.fragment.showToast(msg);
    }

    @Override
    public void onFinish() {
        owner.fragment.hideLoading();
    }
}
