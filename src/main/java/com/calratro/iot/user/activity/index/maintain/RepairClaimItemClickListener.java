/*
 * Opens the repair order details screen for a tapped repair record, putting the DeviceRepairVO
 * into a Bundle as a serializable extra under "extra_data".
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DeviceRepairVO;

class RepairClaimItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceRepairClaimActivity activity;

    RepairClaimItemClickListener(DeviceRepairClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceRepairVO vo = (DeviceRepairVO) parent.getItemAtPosition(position);
        // A null row item opens nothing.
        if (vo == null) {
            return;
        }
        Intent intent = new Intent(activity, RepairOrderDetailsActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("extra_data", vo);
        intent.putExtras(args);
        activity.startActivity(intent);
    }
}
