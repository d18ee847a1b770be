/*
 * Opens the check-record screen for a tapped device cell. It reads the tapped item from the grid's
 * adapter and starts RiskCheckRecordActivity with that item's device ID under the extra key
 * extra_deviceid. DeviceGridHolder attaches one of these to its grid on every bind.
 */
package com.calratro.iot.user.activity.index.adapter.riskcheck;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.RiskCheckRecordActivity;
import com.calratro.iot.user.vo.DpRiskCheckTaskVO;

class DeviceClickListener implements AdapterView.OnItemClickListener {

    final DeviceGridHolder holder;
    final Context context;
    DeviceClickListener(DeviceGridHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        DpRiskCheckTaskVO.DrvListBean obj = (DpRiskCheckTaskVO.DrvListBean) parent
                .getItemAtPosition(position);
        // A null item at the tapped position ends the tap without opening any screen.
        if (obj == null) {
            return;
        }
        Intent intent = new Intent(context, RiskCheckRecordActivity.class);
        intent.putExtra("extra_deviceid", obj.getDeviceId());
        context.startActivity(intent);
    }
}
