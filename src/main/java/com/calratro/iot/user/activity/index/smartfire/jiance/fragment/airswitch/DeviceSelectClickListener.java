/*
 * Opens the module choice popup when the selector view is clicked.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;

class DeviceSelectClickListener implements View.OnClickListener {
    final SelectDeviceActivity activity;

    DeviceSelectClickListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When keyType is 1, the click is ignored and the current module stays fixed.
        if (activity.keyType == 1)
            return;
        activity.showOperationPopup(v);
    }
}
