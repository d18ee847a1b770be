/*
 * Shows each OpticalFiberVo as one optical_fiber_details_item row with its name and its value
 * followed by its unit; convert casts the untyped item and passes it to bindItem.
 */
package com.calratro.iot.user.activity.index.power.electric.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.OpticalFiberVo;

/**
 * 光纤探测详情
 */
public class ElecOpticalFiberDetailsAdapter extends BasePageQuickAdapter {

    public ElecOpticalFiberDetailsAdapter(int pageSize) {
        super(R.layout.optical_fiber_details_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in this adapter must be an OpticalFiberVo, or this cast throws a
        // ClassCastException.
        bindItem(helper, (OpticalFiberVo) item);
    }

    protected void bindItem(BaseViewHolder helper, OpticalFiberVo item) {
        helper.setText(R.id.tv_optical_fiber_item_name, item.getName());
        // Value and unit are joined with no space between them, so a value of 3.2 with unit dB
        // shows as "3.2dB".
        helper.setText(R.id.tv_optical_fiber_item_value, item.getValue() + item.getUnit());
    }

}
