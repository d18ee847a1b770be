/*
 * Opens the archives grid for a tapped device-ledger row. It passes the device's id, its name as
 * the grid title, the device object itself, and the INITAPP archives type as an int.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 设备台账Item点击监听器
 */
class DeviceLedgerItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceLedgerActivity activity;

    DeviceLedgerItemClickListener(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceVO vo = (DeviceVO) parent.getItemAtPosition(position);
        // Positions that yield no device are ignored.
        if (vo == null) return;
        Intent intent = new Intent(activity, DeviceArchivesGridActivity.class);
        // When the device has no id, the extra is left out entirely, so the grid screen finds no
        // extra_deviceid at all rather than a null value.
        if (vo.getId() != null) intent.putExtra("extra_deviceid", vo.getId());
        intent.putExtra("key_title", vo.getName());
        intent.putExtra("extra_data", vo);
        intent.putExtra("extra_archivestype", ArchivesType.INITAPP.getTypeInt());
        activity.startActivity(intent);
    }
}
