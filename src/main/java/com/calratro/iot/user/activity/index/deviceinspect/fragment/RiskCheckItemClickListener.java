/*
 * Opens PatrolRecordActivity for the tapped patrol device, passing its id and the DEVICE archives
 * type as an int.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.PatrolRecordActivity;
import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

class RiskCheckItemClickListener implements AdapterView.OnItemClickListener {

    final RiskCheckFragment fragment;

    RiskCheckItemClickListener(RiskCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is fetched through the list's getItemAtPosition rather than through a field on
        // the fragment, and a null item ends the click without starting anything.
        PatrolDevicesVO item = (PatrolDevicesVO) parent.getItemAtPosition(position);
        if(item == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PatrolRecordActivity.class);
        intent.putExtra("extra_deviceid", item.getId());
        intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
        fragment.startActivity(intent);
    }
}
