/*
 * Binds SwitchroomVO items into a paged list row, copying name, position, area name, voltage level
 * and the cabinet, incoming line and circuit counts into text views.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.SwitchroomVO;

public class ElecSwitchroomAdapter extends BasePageQuickAdapter {

    public ElecSwitchroomAdapter(int type) {
        super(R.layout.recycle_item_elec_switchroom);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SwitchroomVO) item);
    }

    protected void bindItem(BaseViewHolder holder, SwitchroomVO item) {
        // Each value is shown as returned, with no unit or formatting, and all seven views are set
        // on every bind.
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvPosition, item.getPosition());
        holder.setText(R.id.tvArea, item.getBelongsName());
        holder.setText(R.id.tvKv, item.getVoltageLevel());
        holder.setText(R.id.tvDeviceCount, item.getSwitchCabinetNum());
        holder.setText(R.id.tvInlineCount, item.getIncomingLineNum());
        holder.setText(R.id.tvCircuitsCount, item.getDistributionCircuitNum());
    }
}
