/*
 * Opens the box detail screen when a row of the running-environment list is tapped. The row's
 * MonitorNewVO supplies the first entry of its data list as the "extra_data" extra.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.BoxInfo2Activity;
import com.calratro.iot.user.vo.MonitorNewVO;

import java.io.Serializable;

class BoxInfoClickListener implements BaseQuickAdapter.OnItemClickListener {

    final RunningEnvironmentActivity activity;

    BoxInfoClickListener(RunningEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MonitorNewVO monitorNewVO = (MonitorNewVO) adapter.getData().get(position);
        Intent intent = new Intent(activity, BoxInfo2Activity.class);
        // Only element 0 is sent. The item's data list must be non-empty and that element must be
        // Serializable, or the get or the cast throws.
        intent.putExtra("extra_data", (Serializable) monitorNewVO.getData().get(0));
        activity.startActivity(intent);
    }
}
