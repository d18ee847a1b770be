/*
 * Click handler that reaches its activity through a BasicInfoCallback. The btnConfirm view opens
 * DeviceBindingActivity and then calls dismissDialog on that activity. Clicks from any other view
 * id fall to default and do nothing.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicerepair.DeviceBindingActivity;

/**
 * 供电设备添加
 *
 */
class PowerSupplyConfirmClickListener implements View.OnClickListener {

    final BasicInfoCallback callback;

    PowerSupplyConfirmClickListener(BasicInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                Intent intent = new Intent(callback.activity, DeviceBindingActivity.class);
                callback.activity.startActivity(intent);
                callback.activity.dismissDialog();
                break;
            default:
                break;
        }
    }
}
