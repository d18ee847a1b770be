/*
 * Connects the position loader's progress and result events to the archives grid screen. Loading
 * shows a progress message, the result appears as a toast, and dismissal closes the progress
 * dialog. It reaches the screen through the grid item listener that created it.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.activity.message.position.baidu.util.MessageCallback;

/**
 * 安装位置回调监听器
 */
class InstallPositionCallback implements MessageCallback {

    /**
     * Creating listener; only its activity field is used.
     */
    final DeviceArchivesGridItemListener parent;

    InstallPositionCallback(DeviceArchivesGridItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void showLoading() {
        parent.activity.updateProgress("加载中···");
    }

    @Override
    public void showResult(String result) {
        parent.activity.showToast(result);
    }

    @Override
    public void dismissLoading() {
        parent.activity.dismissProgressDialog();
    }
}
