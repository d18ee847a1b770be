/*
 * Removes a device row from the adapter that fires this listener when the row's tvDelete view is
 * tapped. Clicks on any other child view of the row are ignored.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;

import java.util.List;

/**
 * 功能：删除具体的设备
 */
class DeleteItemListener implements BaseQuickAdapter.OnItemChildClickListener {

    final AddTimingControlActivity activity;

    DeleteItemListener(AddTimingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List deviceVOs = adapter.getData();//获取数据

        if (view.getId() == R.id.tvDelete) {//点击删除的图标
            // position must be valid in the list, otherwise remove throws
            // IndexOutOfBoundsException.
            deviceVOs.remove(position);//移除数据
            // notifyDataSetChanged rebinds every visible row, which keeps the positions passed to
            // later clicks in step with the shortened list.
            adapter.notifyDataSetChanged();//刷新
        }

    }
}
