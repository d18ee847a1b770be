/*
 * Toggles the checked flag of a tapped repair record and redraws the list. The flag lives on the
 * DeviceRepairVO, so the choice outlasts row recycling; a null item is ignored.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.DeviceRepairVO;

class MaintainRepairsItemClickListener implements AdapterView.OnItemClickListener {
    final MaintainRepairsActivity activity;

    MaintainRepairsItemClickListener(MaintainRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceRepairVO vo = (DeviceRepairVO) parent.getItemAtPosition(position);
        if (vo == null) {
            return;
        }
        vo.setChecked(!vo.isChecked());
        activity.repairAdapter.notifyDataSetChanged();
    }
}
