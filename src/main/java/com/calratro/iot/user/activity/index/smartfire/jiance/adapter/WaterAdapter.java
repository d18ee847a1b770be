/*
 * Binds one row: convert casts each item to WaterAssistVO, and bindAssistState writes two titles
 * and chooses the ivState icon from the point type code and the point value. Four type codes show
 * a running icon for a non-zero value, and three others show a fault icon. In both groups a zero
 * or blank value shows the off icon. For any other type code ivState keeps the image the recycled
 * row already had.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.widget.ImageView;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.WaterAssistVO;

/**
 * 消火泵适配器
 */

public class WaterAdapter extends BasePageQuickAdapter {

    @Override
    protected void convert(final BaseViewHolder viewHolder, Object o) {
        WaterAssistVO item = (WaterAssistVO) o;
        bindAssistState(viewHolder, item);
    }

    public WaterAdapter() {
        super(R.layout.recycle_item_water);
    }

    protected void bindAssistState(BaseViewHolder viewHolder, WaterAssistVO item) {

        viewHolder.setText(R.id.tvTitle, item.getName()); //辅助设备名称
        viewHolder.setText(R.id.tvTitle1, item.getName1()); //辅助设备名称
        ImageView ivState = viewHolder.getView(R.id.ivState);
        ImageView ivState1 = viewHolder.getView(R.id.ivState1);

        // 状态
        if ("20408".equals(item.getPointTypeCode()) || "20411".equals(item.getPointTypeCode()) || "20416".equals(item.getPointTypeCode()) || "20422".equals(item.getPointTypeCode())) {
            if(StringUtils.isNotBlank(item.getPointValue())){
                // Zero is matched as exact text, only "0", "0.0" and "0.00", so a value such as
                // "0.000" or "1" shows the running icon.
                if ("0.0".equals(item.getPointValue()) || "0".equals(item.getPointValue()) || "0.00".equals(item.getPointValue())) {
                    ivState.setImageResource(R.drawable.icon_assist_off);
                } else {
                    ivState.setImageResource(R.drawable.icon_assist_yunxing);
                }
            }else{
                ivState.setImageResource(R.drawable.icon_assist_off);
            }
        } else if ("20410".equals(item.getPointTypeCode()) || "20413".equals(item.getPointTypeCode()) || "20418".equals(item.getPointTypeCode())) {
            if(StringUtils.isNotBlank(item.getPointValue())){ // 故障
                // Same zero test as the first group, but a non-zero value shows the fault icon
                // instead of the running one.
                if ("0.0".equals(item.getPointValue()) || "0".equals(item.getPointValue()) || "0.00".equals(item.getPointValue())) {
                    ivState.setImageResource(R.drawable.icon_assist_off);
                } else {
                    ivState.setImageResource(R.drawable.guzhang);
                }
            }else{
                ivState.setImageResource(R.drawable.icon_assist_off);
            }
        }


    }

}
