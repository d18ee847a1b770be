/*
 * Listens for Bluetooth adapter state broadcasts and resets the feedback screen's BLE controls. On
 * both turning off and turning on it swaps the bleButton icon, disables the buttons under
 * pointContainer through setBleButtonsEnabled, and posts message 500 to messageHandler. Other
 * actions and the transitional adapter states are ignored.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calratro.iot.user.R;

class BluetoothStateReceiver extends BroadcastReceiver {

    final DeviceFeedbackUploadActivity activity;

    BluetoothStateReceiver(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing EXTRA_STATE gives 0, which matches neither case, so such a broadcast
            // changes nothing.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    if (activity.bleButton != null) {
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_normal);
                    }
                    activity.setBleButtonsEnabled(activity.pointContainer, false);
                    activity.messageHandler.obtainMessage(500).sendToTarget();
                    break;
                // Turning the adapter on still leaves the buttons disabled; only the icon differs
                // from the STATE_OFF branch, showing the disconnect icon instead of the normal
                // one.
                case BluetoothAdapter.STATE_ON:
                    if (activity.bleButton != null) {
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                    }
                    activity.setBleButtonsEnabled(activity.pointContainer, false);
                    activity.messageHandler.obtainMessage(500).sendToTarget();
                    break;
            }
        }
    }
}
