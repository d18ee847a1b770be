/*
 * Runnable that, when run, passes the stored name to the activity's nfcReader.b, reading nfcReader
 * at run time rather than at construction.
 */
package com.calratro.iot.user.activity;

/**
 * 连接NFC终端
 *
 */
class ConnectNfcRunnable implements Runnable {

    final MainActivity activity;
    final String name;

    ConnectNfcRunnable(MainActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        activity.nfcReader.b(name);
    }
}
