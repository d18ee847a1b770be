/*
 * Opens the patrol record screen for the tapped device, passing its id and the DEVICE archives
 * type as an int extra.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolRecordActivity;
import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 隐患列表项点击监听器
 */
class OverdueItemClickListener implements AdapterView.OnItemClickListener {

    final RiskCheckOverdueActivity activity;

    OverdueItemClickListener(RiskCheckOverdueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The item comes through the list's adapter, and a null item ends the click without
        // navigating.
        PatrolDevicesVO vo = (PatrolDevicesVO) parent.getItemAtPosition(pos);
        if (vo == null) {
            return;
        }
        Intent intent = new Intent(activity, PatrolRecordActivity.class);
        intent.putExtra("extra_deviceid", vo.getId());
        // The enum is sent as its int form, so the receiving screen reads an int extra.
        intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
        activity.startActivity(intent);
    }

}
