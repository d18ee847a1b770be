/*
 * Opens RunningEnvironmentActivity for a tapped switch-room row, passing the room's id under "id"
 * and its deviceId under "deviceId". Positions with no item are ignored, and any child view of the
 * row opens the same screen.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.RunningEnvironmentActivity;
import com.calratro.iot.user.vo.SwitchroomVO;

class SwitchroomItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ElecMonitorSwitchroomFragment fragment;

    SwitchroomItemClickListener(ElecMonitorSwitchroomFragment fragment) {this.fragment = fragment;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SwitchroomVO item = (SwitchroomVO) adapter.getItem(position);
        if (item != null) {
            Intent it = new Intent(fragment.getActivity(), RunningEnvironmentActivity.class);
            it.putExtra("id", item.getId());
            it.putExtra("deviceId", item.getDeviceId());
            fragment.startActivity(it);
        }
    }
}
