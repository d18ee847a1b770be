/*
 * Opens PorotectionShiPinInfoActivity for one outlet's video, passing its HLS address as a plain
 * String under "extra_data". That activity's initData treats a String extra as an address-only
 * launch and hides its inspection controls.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice.list;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.environmentalprotection.shipin.PorotectionShiPinInfoActivity;
import com.calratro.iot.user.vo.OutletsVO;

class OutletClickListener implements View.OnClickListener {
    final OutletListAdapter adapter;
    final OutletsVO outlet;

    OutletClickListener(final OutletListAdapter adapter, OutletsVO outlet) {
        this.adapter = adapter;
        this.outlet = outlet;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), PorotectionShiPinInfoActivity.class);
        intent.putExtra("extra_data", outlet.getHlsAddr());
        adapter.getContext().startActivity(intent);
    }
}
