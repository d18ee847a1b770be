/*
 * Shows each deviceListData item's point name, with a check mark and the #128BF5 text color when
 * the item is marked selected, and reports taps on R.id.llItem through the item-child click
 * listener.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.TimeFenVO;

public class SelectChildAdapter extends BasePageQuickAdapter<TimeFenVO.deviceListData,BaseViewHolder> {

    public SelectChildAdapter(int pageSize) {
        super(R.layout.recycle_item_select_child);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        bindItem(holder,data);
    }

    protected void bindItem(BaseViewHolder holder, TimeFenVO.deviceListData data) {
        holder.addOnClickListener(R.id.llItem);
        TextView tvName=holder.getView(R.id.tvName);
        ImageView ivGou=holder.getView(R.id.iv_image);
        tvName.setText(data.getPointName());
        // Both branches set visibility and color, so a reused row never keeps the look of the item
        // it showed before.
        if (data.isSelect()){
           ivGou.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#128BF5"));
        }else {
            ivGou.setVisibility(View.GONE);
            tvName.setTextColor(Color.parseColor("#333333"));
        }
    }

}
