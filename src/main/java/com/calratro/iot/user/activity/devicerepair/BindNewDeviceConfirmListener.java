/*
 * Handles the confirm button shown when a device query succeeds but returns no usable device id:
 * it starts DeviceBindingActivity from the repair activity, then dismisses the dialog.
 */
package com.calratro.iot.user.activity.devicerepair;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;

class BindNewDeviceConfirmListener implements View.OnClickListener {

    final DeviceQueryCallback callback;

    BindNewDeviceConfirmListener(DeviceQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnConfirm) {
            Intent intent = new Intent(callback.activity, DeviceBindingActivity.class);
            callback.activity.startActivity(intent);
            callback.activity.dismissDialog();
        }
    }
}
