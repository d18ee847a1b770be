/*
 * Binds SwitchroomVO items into the shared circuits row layout, showing each name and registering
 * a click on the row view for the host to handle.
 */
package com.calratro.iot.user.activity.index.powersupply.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.SwitchroomVO;

public class ElecMonitorSwitchRoomAdapter extends BasePageQuickAdapter {

    public ElecMonitorSwitchRoomAdapter(int type) {
        super(R.layout.recycler_item_elec_monitor_circuits);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SwitchroomVO) item);
    }

    /**
     * No other view in the layout is set here.
     */
    protected void bindItem(BaseViewHolder holder, SwitchroomVO vo) {
        holder.addOnClickListener(R.id.viewItem);
        holder.setText(R.id.tvName, vo.getName());
    }
}
