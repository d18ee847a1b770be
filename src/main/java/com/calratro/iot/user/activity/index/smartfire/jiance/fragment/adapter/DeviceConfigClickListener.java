/*
 * Click handler for a device row's config label. It wraps the device in a Bundle under
 * "extra_data", opens one of two configuration screens through
 * AirSwitchConfigActivity.launchActivity, and then passes the click on to the adapter's device
 * click listener if one is set.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calratro.iot.user.activity.index.smartfire.jiance.RemoteConfigActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchConfigActivity;
import com.calratro.iot.user.vo.FireFightingDeviceVO;

class DeviceConfigClickListener implements View.OnClickListener {

    final RealTimeMonitorAdapter adapter;
    final FireFightingDeviceVO device;

    DeviceConfigClickListener(final RealTimeMonitorAdapter adapter, final FireFightingDeviceVO device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", device);

        // A device number of "70" opens RemoteConfigActivity. Any other number opens
        // AirSwitchConfigActivity, including null, because TextUtils.equals returns false when
        // only one side is null.
        if(TextUtils.equals(device.getNum(), "70")) {
            AirSwitchConfigActivity.launchActivity(adapter.getContext(), RemoteConfigActivity.class, bundle, 0);
        } else {
            AirSwitchConfigActivity.launchActivity(adapter.getContext(), AirSwitchConfigActivity.class, bundle, 0);
        }

        if(adapter.deviceClickListener != null) {
            adapter.deviceClickListener.onDeviceClick(v, device);
        }
    }
}
