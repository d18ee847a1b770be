/*
 * Shows one row per push event type, with a voice check box and a message check box drawn from the
 * item's two open flags.
 */
package com.calratro.iot.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PushTypeVo;

/**
 * 推送类型适配器
 */
public class PushTypeAdapter extends BaseQuickAdapter<PushTypeVo,BaseViewHolder> {
    public PushTypeAdapter() {
        super(R.layout.listitem_push_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushTypeVo item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,final PushTypeVo item){
        helper.setText(R.id.tvName,item.getEventName());
        // Only the value 1 draws a checked box; 0 or any other value draws the empty outline.
        if(item.getVoiceOpen()==1){
            helper.setImageResource(R.id.ivVoice,R.drawable.ic_check_box_black_20dp);
        }else{
            helper.setImageResource(R.id.ivVoice,R.drawable.ic_check_box_outline_blank_black_20dp);
        }
        if(item.getMessageOpen()==1){
            helper.setImageResource(R.id.ivMessage,R.drawable.ic_check_box_black_20dp);
        }else{
            helper.setImageResource(R.id.ivMessage,R.drawable.ic_check_box_outline_blank_black_20dp);
        }
        // Taps on the icons are only reported as child clicks, and nothing here changes the flags,
        // so an icon changes only after the item's flags are updated and the row is bound again.
        helper.addOnClickListener(R.id.ivVoice).addOnClickListener(R.id.ivMessage);
    }
}
