/*
 * Reacts to AppUpdater install outcomes for the first screen's update prompt, reaching forceUpdate
 * and the activity through the click listener that created it. A forced update calls
 * clearActivitiesFromStack on install start, error or cancel. An optional update that errors or is
 * cancelled shows a toast and carries on with autoLogin.
 */
package com.calratro.iot.user.activity;

import com.calratro.iot.user.data.update.AppUpdater;
import com.calratro.iot.user.start.SystemApplication;
import com.calratro.iot.user.util.DateUtils;

/**
 * 自动更新
 *
 */
class FirstUpdateCallback implements AppUpdater.UpdateListener {

    final FirstActivity.VersionCheckCallback.UpdateClickListener source;

    FirstUpdateCallback(FirstActivity.VersionCheckCallback.UpdateClickListener source) {
        this.source = source;
    }

    @Override
    public void onBeforeInstall() {

    }

    @Override
    public void onInstallStarted() {
        // 记录本次检查时间
        source.callback.activity.getPrefs().saveString("app_lastcheck_time", DateUtils.getToday());
        // The check time is saved before this, so it is stored even when a forced update clears
        // the stack.
        if (source.forceUpdate) {
            SystemApplication.getInstance2().clearActivitiesFromStack();
        }
        // Runs for forced and optional updates alike.
        source.callback.activity.cancelNotifications();
    }

    @Override
    public void onError() {
        if (source.forceUpdate) {
            source.callback.activity.showToast("\u4e0b\u8f7d\u5f02\u5e38\uff0c\u672c\u6b21\u66f4\u65b0\u5931\u8d25\uff01");
            // Forced updates have no fallback: after the toast the stack is cleared instead of
            // logging in.
            SystemApplication.getInstance2().clearActivitiesFromStack();
        } else {
            source.callback.activity.showToast("\u4e0b\u8f7d\u5f02\u5e38\uff0c\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019...");
            // Error and cancel differ only in the toast text when the update is optional.
            source.callback.activity.autoLogin();
        }
    }

    @Override
    public void onCancelled() {
        if (source.forceUpdate) {
            SystemApplication.getInstance2().clearActivitiesFromStack();
        } else {
            source.callback.activity.showToast("\u672c\u6b21\u66f4\u65b0\u53d6\u6d88\uff0c\u8bf7\u7a0d\u5019...");
            source.callback.activity.autoLogin();
        }
    }
}
