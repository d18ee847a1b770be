/*
 * Binds each GatewayListVO row into the recycle_item_fire_box_info layout, filling three text
 * views with the point name, the value and the unit.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.GatewayListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关测点信息适配器
 */
public class GatewayBoxInfoAdapter extends BaseQuickAdapter {

    private List<String> selectedIds = new ArrayList<>();

    public GatewayBoxInfoAdapter() {
        super(R.layout.recycle_item_fire_box_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to GatewayListVO, so data of any other type throws ClassCastException
        // while binding.
        bindGateway(helper, (GatewayListVO) item);
    }

    protected void bindGateway(BaseViewHolder helper, GatewayListVO point) {
        helper.setText(R.id.tvUab, point.getName());
        TextView tvUabUnit = helper.getView(R.id.tvUabUnit);
        TextView tvUabText1 = helper.getView(R.id.tvUabText1);
        // This overwrites the name set above, so tvUab shows the point name.
        helper.setText(R.id.tvUab, point.getPointName());
        helper.setText(R.id.tvUabText, point.getValue());
        // The unit goes onto the TextView fetched above, and a null unit leaves that view empty.
        tvUabUnit.setText(point.getUnit());

    }



}
