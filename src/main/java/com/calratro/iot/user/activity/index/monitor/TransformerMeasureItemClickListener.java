/*
 * On a tap in TransformerMeasureActivity's measure list, it selects only the tapped item, shows
 * its type in pointNowText, and loads that item's curve through loadMeasureData.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.support.v7.widget.RecyclerView;

import com.calratro.iot.user.vo.TransformerMeasureListVo;
import com.chanven.lib.cptr.b.a_2;

/**
 * 测量项点击：选中该项并加载它的曲线。
 * 列表顺序为负荷、功率、电流、电压、温度，对应曲线类型 2 到 6。
 */
class TransformerMeasureItemClickListener implements a_2.d {

    final TransformerMeasureActivity activity;

    TransformerMeasureItemClickListener(TransformerMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 adapter, RecyclerView.ViewHolder vh, int position) {
        int index = adapter.e(position);
        // An index outside the adapter's range is ignored.
        if (index < 0 || index >= activity.adapter.getItemCount()) {
            return;
        }
        for (TransformerMeasureListVo item : activity.adapter.getDatas()) {
            item.isSelect = false;
        }
        TransformerMeasureListVo item = activity.adapter.getItem(index);
        item.isSelect = true;
        adapter.notifyDataSetChanged();
        activity.pointNowText.setText(item.type);
        // Index 0 gives curve type 2 and index 4 gives 6. The type is set before loadMeasureData
        // so the load uses it.
        activity.loadDataType = index + 2;
        activity.loadMeasureData();
    }
}
