/*
 * Shows MeasurePointVO readings in rows of name, value and unit, with no click handling.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.MeasurePointVO;

public class ElecMonitorValueAdapter extends BaseQuickAdapter {

    public ElecMonitorValueAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MeasurePointVO) item);
    }

    protected void bindItem(BaseViewHolder holder, MeasurePointVO item) {
        holder.setText(R.id.tvName, item.getName());
        // A null unit becomes an empty string, so the unit view is cleared rather than keeping a
        // recycled row's text; the value is set as returned.
        String unit = item.getUnit() == null ? "" : item.getUnit();
        holder.setText(R.id.tvValue, item.getValue());
        holder.setText(R.id.tvUnit, unit);
    }
}
