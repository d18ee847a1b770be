/*
 * Any click on its view asks the activity to start a BLE scan. The view must be an ImageButton,
 * because the cast runs first.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.view.View;
import android.widget.ImageButton;

class ImageButtonClickListener implements View.OnClickListener {

    final DeviceFeedbackUploadActivity activity;

    ImageButtonClickListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageButton imageButton = (ImageButton) v;
        activity.requestBleScan();
    }
}
