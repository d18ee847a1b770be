/*
 * Handler that answers message 3, sent by NfcConnectionCallback after connecting, by starting a
 * new thread that calls the activity's waitNfcResponse. The thread does nothing if nfcReader is
 * null and prints the trace when the reader does not respond.
 */
package com.calratro.iot.user.activity;

import android.os.Handler;
import android.os.Message;

import com.dk.bleNfc.Exception.DeviceNoResponseException;

/**
 * NFC扫描处理器
 *
 */
class NfcHandler extends Handler {

    final MainActivity activity;

    NfcHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 3) {
            new Thread(this::refreshNfc).start();
        }
    }

    private void refreshNfc() {
        try {
            if (activity.nfcReader == null) {
                return;
            }
            activity.waitNfcResponse();
        } catch (DeviceNoResponseException e) {
            e.printStackTrace();
        }
    }
}
