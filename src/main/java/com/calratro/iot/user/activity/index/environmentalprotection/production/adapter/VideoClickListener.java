/*
 * Opens the video screen for one facility row. It passes the row's stream address under
 * "extra_data" and starts the activity from the adapter's context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.vo.DevicesVO;

class VideoClickListener implements View.OnClickListener {

    /**
     * Bound when getView fills a row; a recycled view gets a new listener, so each click uses the
     * device that row currently shows.
     */
    final DevicesVO device;
    final DeviceListAdapter adapter;

    VideoClickListener(DeviceListAdapter deviceListAdapter, DevicesVO device) {
        adapter = deviceListAdapter;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), PorotectionShiPinInfoActivity.class);
        intent.putExtra("extra_data", device.getHlsAddr());
        adapter.getContext().startActivity(intent);
    }
}
