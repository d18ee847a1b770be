/*
 * Opens RealTimeDataActivity for one device part when its row's state layout is tapped. It passes
 * the whole DevicePartsVO under "extra_data" and starts the activity from the adapter's context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.RealTimeDataActivity;
import com.calratro.iot.user.vo.DevicePartsVO;

class RealTimeDataClickListener implements View.OnClickListener {
    final DevicePartsAdapter adapter;
    final DevicePartsVO item;

    RealTimeDataClickListener(DevicePartsAdapter adapter, DevicePartsVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), RealTimeDataActivity.class);
        intent.putExtra("extra_data", item);
        adapter.getContext().startActivity(intent);
    }
}
