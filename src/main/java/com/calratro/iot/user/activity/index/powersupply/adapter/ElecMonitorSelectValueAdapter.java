/*
 * Lists MeasurePointVO readings as selectable rows: name, value joined to unit, and a check mark
 * shown for selected items. Unlike the paged adapters here, it extends BaseQuickAdapter directly.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.MeasurePointVO;

public class ElecMonitorSelectValueAdapter extends BaseQuickAdapter {

    public ElecMonitorSelectValueAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_select_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MeasurePointVO) item);
    }

    protected void bindItem(BaseViewHolder holder, MeasurePointVO vo) {
        holder.addOnClickListener(R.id.viewItem);
        holder.setText(R.id.tvName, vo.getName());
        holder.setText(R.id.tvValue, vo.getValue() + vo.getUnit()); //单位合并
        ImageView imageView = (ImageView) holder.getView(R.id.ivChecked);
        // The mark is set both ways on every bind, so a recycled row never shows the check of a
        // previously selected item.
        if (vo.isSelected())
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);
    }
}
