/*
 * Opens RepairOrderDetailsActivity for the tapped repair-history entry, passing the DeviceRepairVO
 * under "extra_data", the key the details screen reads. A null item at the tapped position is
 * ignored.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DeviceRepairVO;

class RepairHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final RepairHistoryActivity activity;

    RepairHistoryItemClickListener(RepairHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceRepairVO deviceRepair = (DeviceRepairVO) parent.getItemAtPosition(position);
        if (deviceRepair == null) {
            return;
        }
        Intent intent = new Intent(this.activity, RepairOrderDetailsActivity.class);
        intent.putExtra("extra_data", deviceRepair);
        activity.startActivity(intent);
    }

}
