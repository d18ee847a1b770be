/*
 * Returns the tapped device to the screen that opened the device chooser. The keyboard is hidden,
 * the clicked FireFightingDeviceVO is put into a result intent under "extra_data" with RESULT_OK,
 * and the chooser finishes.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.vo.FireFightingDeviceVO;

class ChoiceDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceDeviceListActivity activity;

    ChoiceDeviceItemClickListener(ChoiceDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSoftInput(activity.searchEdit);
        FireFightingDeviceVO vo = (FireFightingDeviceVO) parent.getItemAtPosition(position);
        // A null row item leaves the chooser open and sets no result.
        if (vo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_data", vo);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
