/*
 * Fills a grid cell with a device point name and gives every cell the same background, chosen by
 * one adapter-wide state string.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.TimeFenVO;

public class TimeGridAdapter extends BasePageQuickAdapter<TimeFenVO.deviceListData,BaseViewHolder> {
    private String state;
    public TimeGridAdapter(int pageSize) {
        super(R.layout.grid_item_time);
    }

    public void setState(String state){
        this.state=state;
    }
    @Override
    protected void convert(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        bindItem(holder,data);
    }
    protected void bindItem(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        TextView tvItem=holder.getView(R.id.tvItem);
        tvItem.setText(data.getPointName());
        // State "0" picks bg_item_gary2; any other value, including the null before setState is
        // first called, picks bg_item_blue2. A new state shows only on cells bound after the
        // change.
        if ("0".equals(state)){
            tvItem.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_gary2));
        }else {
            tvItem.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_blue2));

        }
    }

}
