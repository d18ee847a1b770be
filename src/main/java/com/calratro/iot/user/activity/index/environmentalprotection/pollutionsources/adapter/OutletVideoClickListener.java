/*
 * Opens PorotectionShiPinInfoActivity for an outlet's video when its icon is tapped. It passes
 * only the outlet's getHlsAddr value under "extra_data" and starts the activity from the adapter's
 * context.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.vo.OutletsVO;

class OutletVideoClickListener implements View.OnClickListener {
    final OutletsAdapter adapter;
    final OutletsVO item;

    OutletVideoClickListener(OutletsAdapter adapter, OutletsVO model) {
        this.adapter = adapter;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), PorotectionShiPinInfoActivity.class);
        intent.putExtra("extra_data", item.getHlsAddr());
        adapter.getContext().startActivity(intent);
    }
}
