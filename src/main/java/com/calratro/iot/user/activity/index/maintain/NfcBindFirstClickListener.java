/*
 * Handles a click in the NFC binding dialog. Only the confirm button opens the device binding
 * screen and then dismisses the dialog; any other button id does nothing here.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicerepair.DeviceBindingActivity;

class NfcBindFirstClickListener implements View.OnClickListener {
    final DeviceMaintainResultCallback resultCallback;

    NfcBindFirstClickListener(DeviceMaintainResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            Intent intent = new Intent(resultCallback.activity, DeviceBindingActivity.class);
            resultCallback.activity.startActivity(intent);
            resultCallback.activity.dismissDialog();
        }
    }
}
