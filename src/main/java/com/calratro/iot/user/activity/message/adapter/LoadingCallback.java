/*
 * Turns loading events into UI feedback through the outer adapter, reached from the owning
 * ItemClickListener. onLoading shows a progress indicator with a loading text, onSuccess shows the
 * message as a toast, and onFinished dismisses the progress.
 */
package com.calratro.iot.user.activity.message.adapter;

import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;

class LoadingCallback implements MessageCallback {

    final NotifyListAdapter.ItemClickListener owner;

    LoadingCallback(NotifyListAdapter.ItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoading() {
        String msgStr = "加载中···";
        owner.outer.showProgress(msgStr);
    }

    @Override
    public void onSuccess(String msgStr) {
        owner.outer.showToast(msgStr);
    }

    @Override
    public void onFinished() {
        owner.outer.dismissProgress();
    }
}
