/*
 * AppUpdater listener for the settings screen's upgrade prompt, reaching isForce and the activity
 * through the click listener that created it. When the update is forced, install start, error and
 * cancel each call clearActivitiesFromStack. Otherwise, error and cancel do nothing.
 */
package com.calratro.iot.user.activity;

import com.calratro.iot.user.data.update.AppUpdater;
import com.calratro.iot.user.start.SystemApplication;

/**
 * 自动更新
 *
 */
class SettingsUpdateCallback implements AppUpdater.UpdateListener {

    final SettingsActivity.UpgradeCallback.UpgradeClickListener source;

    SettingsUpdateCallback(SettingsActivity.UpgradeCallback.UpgradeClickListener source) {
        this.source = source;
    }

    @Override
    public void onBeforeInstall() {

    }

    @Override
    public void onInstallStarted() {
        if (source.isForce) {
            SystemApplication.getInstance2().clearActivitiesFromStack();
        }
        // Notifications are cancelled whether or not the update is forced.
        source.callback.activity.cancelNotifications();
    }

    @Override
    public void onError() {
        if (source.isForce) {
            SystemApplication.getInstance2().clearActivitiesFromStack();
        }
    }

    @Override
    public void onCancelled() {
        if (source.isForce) {
            SystemApplication.getInstance2().clearActivitiesFromStack();
        }
    }
}
