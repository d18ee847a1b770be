/*
 * Overrides callbacks from com.dk.bleNfc.a.u for MainActivity: two boolean callbacks update the
 * saved reader names, show toasts and may flip status, and the four-argument a handles card reads.
 * UI work goes through runOnUiThread, and card handling runs on a fresh thread. Status is written
 * to nfcble_statu and an "update" TextPair is posted on EventBus only when nfc_checked is 1 or the
 * device reports no NFC adapter.
 */
package com.calratro.iot.user.activity;

import android.nfc.NfcAdapter;
import android.widget.Toast;

import com.dk.bleNfc.Exception.DeviceNoResponseException;
import com.calratro.iot.user.event.TextPair;
import com.vise.baseble.ViseBle;

import org.greenrobot.eventbus.EventBus;

/**
 * NFC设备连接回调
 *
 */
class NfcConnectionCallback extends com.dk.bleNfc.a.u {

    final MainActivity activity;

    NfcConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean connected) {
        super.a(connected);
        // On connecting, the UI is updated, then after a 500 ms pause message 3 asks nfcHandler to
        // refresh the reader.
        if (connected) {
            this.activity.runOnUiThread(this::showConnected);
            // Thread.sleep blocks whichever thread delivered this callback for 500 ms; an
            // interrupt skips message 3 entirely.
            try {
                Thread.sleep(500);
                this.activity.nfcHandler.sendEmptyMessage(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            this.activity.runOnUiThread(this::showConnectFailed);
        }
    }

    private void showConnected() {
        String name = this.activity.getPrefs().getString("nfcble_name");
        // Copying the name to nfcble_name_old lets showDisconnected still name the reader after
        // nfcble_name is deleted by showConnectFailed.
        this.activity.getPrefs().saveString("nfcble_name_old", name);
        Toast.makeText(this.activity.getApplicationContext(), "NFC\u7ec8\u7aef" + "(" + name + ")" + "\u5df2\u8fde\u63a5", Toast.LENGTH_SHORT).show();
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC hardware, so there the
        // status is always written.
        if (this.activity.getPrefs().getInt("nfc_checked", new int[]{2}) == 1 || NfcAdapter.getDefaultAdapter(this.activity) == null) {
            this.activity.getPrefs().saveBoolean("nfcble_statu", true);
            EventBus.getDefault().post(new TextPair("update"));
        }
    }

    private void showConnectFailed() {
        String name = this.activity.getPrefs().getString("nfcble_name");
        Toast.makeText(this.activity.getApplicationContext(), "NFC\u7ec8\u7aef" + "(" + name + ")" + "\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
        // Both keys are removed, so later reads of nfcble_mac and nfcble_name find nothing.
        this.activity.getPrefs().deleteForKey("nfcble_mac");
        this.activity.getPrefs().deleteForKey("nfcble_name");
        // 停止扫描
        ViseBle.getInstance().stopScan(this.activity.scanCallback);
        // Unlike in showDisconnected, this call is not limited by the nfc_checked condition.
        this.activity.toggleImmersiveMode();
    }

    /**
     * 断开连接
     */
    @Override
    public void b(boolean disconnected) {
        super.b(disconnected);
        if (disconnected) {
            // A false flag produces no toast or state change.
            this.activity.runOnUiThread(this::showDisconnected);
        }
    }

    private void showDisconnected() {
        String name = this.activity.getPrefs().getString("nfcble_name_old");
        Toast.makeText(this.activity.getApplicationContext(), "NFC\u7ec8\u7aef" + "(" + name + ")" + "\u5df2\u65ad\u5f00", Toast.LENGTH_SHORT).show();
        // Same condition as in showConnected, so status is written only when nfc_checked is 1 or
        // no NFC adapter exists.
        if (this.activity.getPrefs().getInt("nfc_checked", new int[]{2}) == 1 || NfcAdapter.getDefaultAdapter(this.activity) == null) {
            this.activity.getPrefs().saveBoolean("nfcble_statu", false);
            EventBus.getDefault().post(new TextPair("update"));
            this.activity.toggleImmersiveMode();
        }
    }

    @Override
    public void c(boolean connected) {
        super.c(connected);
    }

    @Override
    public void a(boolean success, int cardType, byte[] uid, byte[] ats) {
        super.a(success, cardType, uid, ats);
        // Only successful reads with a non-zero cardType are handled; the reader calls run off the UI
        // thread.
        if (success && cardType != 0) {
            new Thread(() -> verifyDevice(cardType)).start();
        }
    }

    private void verifyDevice(int cardType) {
        try {
            // Returns early if the activity has no reader by the time this thread runs.
            if (activity.nfcReader == null) {
                return;
            }
            boolean foundDevice;
            // The result of nfcReader.b() picks the order: e() before dispatch and waitNfcResponse
            // after, or f() after dispatch.
            if (activity.nfcReader.b()) {
                activity.nfcReader.e();
                foundDevice = activity.dispatchNfcTagId(cardType);
                activity.waitNfcResponse();
            } else {
                foundDevice = activity.dispatchNfcTagId(cardType);
                activity.nfcReader.f();
            }
            // The result of dispatchNfcTagId picks the arguments for nfcReader.b: (50, 50, 3) when
            // true and (100, 100, 2) otherwise.
            if (foundDevice) {
                activity.nfcReader.b(50, 50, 3);
            } else {
                activity.nfcReader.b(100, 100, 2);
            }
        } catch (DeviceNoResponseException e) {
            e.printStackTrace();
        }
    }
}
