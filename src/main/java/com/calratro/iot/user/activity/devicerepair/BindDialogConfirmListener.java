/*
 * Reacts to the confirm button of the unbound-device dialog: opens DeviceBindingActivity from the
 * repair activity held by the owning DeviceQueryCallback, then closes the dialog.
 */
package com.calratro.iot.user.activity.devicerepair;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;

class BindDialogConfirmListener implements View.OnClickListener {

    final DeviceQueryCallback callback;

    BindDialogConfirmListener(DeviceQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any view other than btnConfirm are ignored, and the dialog stays open.
        if (id == R.id.btnConfirm) {
            Intent intent = new Intent(callback.activity, DeviceBindingActivity.class);
            callback.activity.startActivity(intent);
            callback.activity.dismissDialog();
        }
    }
}
