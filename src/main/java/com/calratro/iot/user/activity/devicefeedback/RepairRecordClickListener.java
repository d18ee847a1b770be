/*
 * Opens DeviceFeedbackUploadActivity for a tapped repair record whose dataState is 0, passing the
 * record as a Serializable under "extra_repair_record" and the DEVICE_MAINTENANCE type int under
 * "extra_feedbackType". Records in any other state, and null items, ignore the tap.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DeviceRepairRecordVO;
import com.calratro.iot.user.vo.enums.FeedbackType;

class RepairRecordClickListener implements AdapterView.OnItemClickListener {

    final DeviceRepairRecordActivity activity;

    RepairRecordClickListener(DeviceRepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceRepairRecordVO item = (DeviceRepairRecordVO) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        if (item.getDataState() == 0) {
            Intent intent = new Intent(activity, DeviceFeedbackUploadActivity.class);
            Bundle data = new Bundle();
            data.putSerializable("extra_repair_record", item);
            intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
            intent.putExtras(data);
            // The result comes back to DeviceRepairRecordActivity tagged with request code 120.
            activity.startActivityForResult(intent, 120);
        }
    }
}
