/*
 * Stops the BLE scan run with the activity's scanCallback when the dialog this listener is
 * attached to is cancelled, such as by back press.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.content.DialogInterface;

import com.vise.baseble.ViseBle;

class ScanStopCancelListener implements DialogInterface.OnCancelListener {

    final DeviceFeedbackUploadActivity activity;

    ScanStopCancelListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ViseBle.getInstance().stopScan(activity.scanCallback);
    }
}
