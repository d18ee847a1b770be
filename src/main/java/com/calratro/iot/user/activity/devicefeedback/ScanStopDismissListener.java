/*
 * Stops the BLE scan run with the activity's scanCallback whenever the attached dialog is
 * dismissed, which also happens after a cancel.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.content.DialogInterface;

import com.vise.baseble.ViseBle;

class ScanStopDismissListener implements DialogInterface.OnDismissListener {

    final DeviceFeedbackUploadActivity activity;

    ScanStopDismissListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViseBle.getInstance().stopScan(activity.scanCallback);
    }
}
