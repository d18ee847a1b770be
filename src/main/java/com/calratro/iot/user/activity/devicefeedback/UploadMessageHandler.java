/*
 * Handles only message 101: it removes any other queued 101 messages and clears the error on the
 * activity's suggestion field. This handler is bound to the looper of the thread that creates it.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.os.Handler;
import android.os.Message;

class UploadMessageHandler extends Handler {

    final DeviceFeedbackUploadActivity activity;

    UploadMessageHandler(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 101) {
            removeMessages(101);
            activity.suggestEdit.setError(null);
        }
    }
}
