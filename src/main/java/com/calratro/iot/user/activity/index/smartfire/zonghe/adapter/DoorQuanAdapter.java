/*
 * Sets the image of each row to one of three drawables, chosen by the row's position and by a type
 * fixed at construction. The row at position 0 gets an icon that depends on the type, and every
 * other row shares lanquankongxin. convert casts each item to MultiItemEntity, so any other item
 * type throws ClassCastException.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;

public class DoorQuanAdapter extends BaseQuickAdapter {

    /**
     * A type of 0 gives position 0 the lvquan drawable, and any other value gives it lanquan.
     */
    private int type;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIcon(helper, (MultiItemEntity)item);
    }

    public DoorQuanAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }
    protected void bindIcon(BaseViewHolder holder, MultiItemEntity item) {
        if(type == 0){
            // Only position 0 is treated differently. The two branches differ only in the drawable
            // used for that first row.
            if(holder.getPosition()==0){
                holder.setImageResource(R.id.image, R.drawable.lvquan);
            }else{
                holder.setImageResource(R.id.image, R.drawable.lanquankongxin);
            }
        }else{
            if(holder.getPosition()==0){
                holder.setImageResource(R.id.image, R.drawable.lanquan);
            }else{
                holder.setImageResource(R.id.image, R.drawable.lanquankongxin);
            }
        }

    }
}
