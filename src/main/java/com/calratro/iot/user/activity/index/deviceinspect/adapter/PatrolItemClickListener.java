/*
 * Handles a tap on a patrol row's not-executed icon by opening a NotExecuteDialog in the adapter's
 * context. The dialog is filled with the device id and plan record id of the item captured when
 * the row was bound.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.view.View;

import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.widget.dialog.NotExecuteDialog;

/**
 * 巡检列表“未执行”点击事件
 */
class PatrolItemClickListener implements View.OnClickListener {
    final PatrolDevicesAdapter adapter;
    final PatrolDevicesVO item;

    PatrolItemClickListener(PatrolDevicesAdapter adapter, PatrolDevicesVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NotExecuteDialog dialog = new NotExecuteDialog(adapter.getContext());
        dialog.setDeviceId(item.getId());
        dialog.setPlanRecordId(item.getPlanRecordId());
        dialog.show();
    }
}
