/*
 * Opens RunningEnvironmentActivity for a tapped switch room and passes the room's id, name and
 * deviceId as extras under those same keys.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.RunningEnvironmentActivity;
import com.calratro.iot.user.vo.SwitchroomVO;

/**
 * 列表单项点击监听实现
 *
 */
class SwitchroomItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ElecSwitchroomActivity activity;

    SwitchroomItemClickListener(ElecSwitchroomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SwitchroomVO vo = (SwitchroomVO) adapter.getItem(position);
        // A null item, such as for a position without data, is ignored rather than starting the
        // screen.
        if (vo != null) {
            Intent intent = new Intent(activity, RunningEnvironmentActivity.class);
            intent.putExtra("id", vo.getId());
            intent.putExtra("name", vo.getName());
            intent.putExtra("deviceId", vo.getDeviceId());
            activity.startActivity(intent);
        }
    }

}
