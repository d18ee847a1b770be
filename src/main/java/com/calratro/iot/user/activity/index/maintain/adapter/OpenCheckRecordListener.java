/*
 * Opens the detailed check-record screen for the record bound to a row when that row's
 * check-content view is tapped.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Intent;
import android.view.View;

import com.calratro.iot.user.activity.index.deviceinspect.devicearchives.CheckRecordValueActivity;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;

class OpenCheckRecordListener implements View.OnClickListener {
    final MaintenanceRecordAdapter adapter;
    final UpkeepCheckRecordVO vo;

    OpenCheckRecordListener(MaintenanceRecordAdapter adapter, UpkeepCheckRecordVO vo) {
        this.adapter = adapter;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(this.adapter.getContext(), CheckRecordValueActivity.class);
        // The whole record is passed under the "extra_data" key. This putExtra call compiles only
        // because the record type is Parcelable or Serializable.
        intent.putExtra("extra_data", vo);
        adapter.getContext().startActivity(intent);
    }
}
