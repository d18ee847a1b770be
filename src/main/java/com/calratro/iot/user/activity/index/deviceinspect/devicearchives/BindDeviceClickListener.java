/*
 * Handles the confirm button of the card-binding dialog that DeviceInfoCallback raises. It opens
 * DeviceBindingActivity and then dismisses the dialog, reaching the activity through the
 * callback's activity field.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicerepair.DeviceBindingActivity;

/** 设备卡号绑定按钮事件 */
class BindDeviceClickListener implements View.OnClickListener {

    final DeviceInfoCallback owner;

    BindDeviceClickListener(DeviceInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than btnConfirm are ignored, and the dialog stays open.
        if (v.getId() == R.id.btnConfirm) {
            Intent intent = new Intent(owner.activity, DeviceBindingActivity.class);//设备绑定卡界面
            owner.activity.startActivity(intent);
            owner.activity.dismissDialog();
        }
    }
}
