/*
 * Binds each FireOverviewVO row: device name, system form name, position and state name into the
 * overview row layout.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.FireOverviewVO;

/**
 * 消防综合预览：设备列表，点击行查看设备档案
 */
public class FireOverviewAdapter extends BasePageQuickAdapter<FireOverviewVO, BaseViewHolder> {

    /**
     * The layoutResId argument is ignored; the overview row layout is always used.
     */
    public FireOverviewAdapter(int layoutResId) {
        super(R.layout.recycle_item_fire_overview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FireOverviewVO item) {
        helper.setText(R.id.tvName, item.getDeviceName());
        helper.setText(R.id.tvSystemForm, item.getSystemFormName());
        helper.setText(R.id.tvPosition, item.getPosition());
        helper.setText(R.id.tvState, item.getStateName());
        // Registers the whole row container as a child-click view, so taps arrive through the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.llItem);
    }
}
