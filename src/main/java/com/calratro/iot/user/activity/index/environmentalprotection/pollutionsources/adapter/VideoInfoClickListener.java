/*
 * Opens PorotectionShiPinInfoActivity for a device's video when its icon is tapped, passing the
 * item's getHlsAddr value under "extra_data". DevicesAdapter attaches it only when that value is
 * non-empty.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.vo.DevicesVO;

class VideoInfoClickListener implements View.OnClickListener {
    final DevicesAdapter adapter;
    final DevicesVO item;

    VideoInfoClickListener(DevicesAdapter adapter, DevicesVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), PorotectionShiPinInfoActivity.class);
        intent.putExtra("extra_data", item.getHlsAddr());
        adapter.getContext().startActivity(intent);
    }
}
