/*
 * Returns the device list to the calling screen. On click it puts the adapter's current list into
 * a result intent and finishes the activity with RESULT_OK.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.vo.TimeFenVO;

import java.io.Serializable;
import java.util.List;

/**
 * 确认按钮点击事件
 *
 */
class ConfirmClickListener implements View.OnClickListener {
    final SelectDeviceActivity activity;

    ConfirmClickListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<TimeFenVO.deviceListData> data = activity.adapter.getData();
        Intent data1 = new Intent();
        // The whole list is sent, selected and unselected rows alike, and the cast requires the
        // adapter's list to be Serializable.
        data1.putExtra("extra_data", (Serializable) data);
        activity.setResult(Activity.RESULT_OK, data1);
        activity.finish();
    }
}
