/*
 * Stops the BLE scan run with the activity's scanCallback when the attached view is clicked, using
 * the same stop call as the dialog listeners.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.view.View;

import com.vise.baseble.ViseBle;

class ScanStopClickListener implements View.OnClickListener {

    final DeviceFeedbackUploadActivity activity;

    ScanStopClickListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViseBle.getInstance().stopScan(activity.scanCallback);
    }
}
