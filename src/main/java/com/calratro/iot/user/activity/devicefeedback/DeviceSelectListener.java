/*
 * Handles a tap in the scan dialog's device list: the selected BluetoothLeDevice goes to
 * connectDevice and the dialog is then dismissed.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.view.View;
import android.widget.AdapterView;

import com.vise.baseble.model.BluetoothLeDevice;

class DeviceSelectListener implements AdapterView.OnItemClickListener {

    final DeviceFeedbackUploadActivity activity;

    DeviceSelectListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothLeDevice device = (BluetoothLeDevice) parent.getItemAtPosition(position);
        // A null item at that position returns early and leaves the dialog open.
        if (device == null) {
            return;
        }
        activity.connectDevice(device);
        activity.bleScanDialog.dismiss();
    }
}
