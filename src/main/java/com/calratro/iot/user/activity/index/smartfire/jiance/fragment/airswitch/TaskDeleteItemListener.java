/*
 * Child-click handler made by AddTimingTaskActivity; it works only on the adapter passed with each
 * click, removing the row at the clicked position.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TimeFenVO;

import java.util.List;

/**
 * Removes a row from the chosen-device list when its delete control is tapped; the list is edited
 * in place, so the adapter's own data changes.
 */
class TaskDeleteItemListener implements BaseQuickAdapter.OnItemChildClickListener {
    final AddTimingTaskActivity activity;

    TaskDeleteItemListener(AddTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The raw data list is taken as deviceListData rows without any check, and
        // remove(position) needs position to lie inside the list.
        List<TimeFenVO.deviceListData> data = baseQuickAdapter.getData();
        if (view.getId() == R.id.tvDelete) {
            // Only the tvDelete child removes a row; other child clicks are ignored.
            data.remove(position);
            // notifyDataSetChanged rebinds every row, so the rows after the removed one show their
            // new positions.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }
}
