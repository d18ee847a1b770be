/*
 * Renders the message-center tab header from MessTabHeadVo rows. The row at selectedPosition gets
 * a drawable background and the others white. Each row shows a badge count that is hidden at zero
 * and capped as "99+", and registers its item area for child clicks.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.MessTabHeadVo;

import java.util.List;

/**
 * 信息中心 TabHead adapter
 */
public class MessTabHeadAdapter extends BaseQuickAdapter {

    //选择的位置
    int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object entity) {
        convertItem(helper, (MessTabHeadVo)entity);
    }

    public MessTabHeadAdapter(@Nullable List data) {
        super(R.layout.item_tab_head, data);
    }

    protected void convertItem(BaseViewHolder helper, final MessTabHeadVo item){
        // Compared with the holder's adapter position at bind time, so the highlight follows
        // whatever row currently sits at that index.
        if (selectedPosition == helper.getAdapterPosition()){
            helper.setBackgroundRes(R.id.rlItem, R.drawable.bg_message_head);
        }else {
            helper.setBackgroundColor(R.id.rlItem, Color.parseColor("#ffffff"));
        }
        helper.setImageResource(R.id.ivHead, item.getClickImage());
        // 100 or more shows "99+"; e.g. 150 gives "99+" and 99 gives "99".
        if (item.getMessageDisplay() >= 100){
            helper.setText(R.id.tvNumber, "99+");
        }else {
            helper.setText(R.id.tvNumber, item.getMessageDisplay() + "");
        }
        if (item.getMessageDisplay() == 0){
            helper.setVisible(R.id.tvNumber, false);
        }else {
            helper.setVisible(R.id.tvNumber, true);
        }
        helper.setText(R.id.tvName, item.getName());
        helper.addOnClickListener(R.id.rlItem);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; row backgrounds change when rows are next bound, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
