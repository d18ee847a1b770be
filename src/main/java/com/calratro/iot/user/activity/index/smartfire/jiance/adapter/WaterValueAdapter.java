/*
 * Binds WaterAssistVO rows into the recycle_item_water1 layout as a title and a value, and shows a
 * tilde when the value is blank; the rest of the list behaviour is inherited from
 * BasePageQuickAdapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.WaterAssistVO;

/**
 * 消火泵参数适配器
 */

public class WaterValueAdapter extends BasePageQuickAdapter {

    @Override
    protected void convert(final BaseViewHolder viewHolder, Object o) {
        // Rows are cast to WaterAssistVO, so any other item type throws ClassCastException here.
        WaterAssistVO item = (WaterAssistVO) o;
        bindWaterValue(viewHolder, item);
    }

    public WaterValueAdapter() {
        super(R.layout.recycle_item_water1);
    }

    protected void bindWaterValue(BaseViewHolder viewHolder, WaterAssistVO item) {

        // The unit is appended in brackets, e.g. name "压力" with unit "MPa" gives "压力(MPa)".
        if(StringUtils.isNotBlank(item.getUnit())){
            viewHolder.setText(R.id.tvTitle, item.getName()+"(" + item.getUnit() + ")"); //辅助设备名称
        }else{
            viewHolder.setText(R.id.tvTitle, item.getName()); //辅助设备名称
        }

        // 数值
        if (StringUtils.isNotBlank(item.getPointValue())) {
            viewHolder.setText(R.id.tvValue, item.getPointValue());
        }else{
            // A blank or null value shows "~", and because both branches set the text, a recycled
            // row never keeps the previous row's number.
            viewHolder.setText(R.id.tvValue, "~");
        }
    }
}
