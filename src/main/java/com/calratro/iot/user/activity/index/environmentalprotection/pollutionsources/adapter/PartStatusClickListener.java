/*
 * Reports a part's main or backup choice when one of its two radio buttons is tapped. It reads
 * which button the row's group has checked and re-checks that same button. It then calls the
 * adapter's listener with 2 for rbFu or 1 for anything else, the same codes DevicePartsAdapter
 * uses when binding.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.DevicePartsVO;

class PartStatusClickListener implements View.OnClickListener {
    final DevicePartsAdapter adapter;
    final DevicePartsAdapter.ViewHolder holder;
    final DevicePartsVO item;

    PartStatusClickListener(DevicePartsAdapter adapter, DevicePartsAdapter.ViewHolder holder, DevicePartsVO item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.radioGroup.getCheckedRadioButtonId() == R.id.rbFu) {
            holder.radioGroup.check(R.id.rbFu);
            adapter.listener.onPartAction(2, item);
        } else {
            holder.radioGroup.check(R.id.rbZhu);
            adapter.listener.onPartAction(1, item);
        }
    }
}
