/*
 * Binds one switch row: convert casts each item to ListOperationVo, and bindOperation shows its
 * name and one of two images chosen from its point value. Both images are registered for child
 * clicks, so the host list's child-click listener receives taps on whichever image is shown.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.adapter;

import android.support.annotation.NonNull;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.ListOperationVo;

public class OneOperationAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, Object o) {
        ListOperationVo item = (ListOperationVo) o;
        bindOperation(viewHolder,item);

    }
    public OneOperationAdapter() {
        super(R.layout.one_operation_item);
    }
    protected void bindOperation(@NonNull BaseViewHolder viewHolder, ListOperationVo item) {
        viewHolder.setText(R.id.tvGateway, item.getName());
        // When the value is blank both images are hidden, so a recycled row shows no previous state.
        if (StringUtils.isNotBlank(item.getPointValue())) {
            //分闸--0,合闸--1
            if(item.getPointValue().equals("1")){
                // Only the exact string "1" reaches here; a value such as "1.0" or "0" takes the
                // img_fen branch below.
                viewHolder.setGone(R.id.img_he,true);
                viewHolder.setGone(R.id.img_fen,false);
            }else{
                viewHolder.setGone(R.id.img_he,false);
                viewHolder.setGone(R.id.img_fen,true);
            }
        }else{
            viewHolder.setGone(R.id.img_he,false);
            viewHolder.setGone(R.id.img_fen,false);
        }
        viewHolder.addOnClickListener(R.id.img_fen);
        viewHolder.addOnClickListener(R.id.img_he);
    }
}
