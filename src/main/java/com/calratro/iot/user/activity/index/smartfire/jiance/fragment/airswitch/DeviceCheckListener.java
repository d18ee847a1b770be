/*
 * Toggles the select flag of a device row when one of its child views is clicked, then redraws the
 * list so the new state shows.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.TimeFenVO;

import java.util.List;

class DeviceCheckListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SelectDeviceActivity activity;

    DeviceCheckListener(SelectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List<TimeFenVO.deviceListData> data = baseQuickAdapter.getData();
        TimeFenVO.deviceListData item = data.get(position);
        // Only the clicked item changes and no other item is cleared, so several devices can be
        // selected at once.
        if (item.isSelect()) {
            item.setSelect(false);
        } else {
            item.setSelect(true);
        }
        baseQuickAdapter.notifyDataSetChanged();
    }
}
