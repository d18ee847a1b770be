/*
 * Binds TimeFenVO items into the single-text menu row, marking the selected item with the skin
 * color and the rest in black; taps on the text are reported through the adapter's item-child
 * click listener.
 */
package com.calratro.iot.user.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.TimeFenVO;

/**
 * 功能菜单适配器
 */
public class TimeFenPopMenuAdapter extends BaseQuickAdapter<TimeFenVO, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, TimeFenVO item) {
        // Binding goes through bindItem so that a subclass can override it.
        bindItem(helper, item);
    }

    /**
     * The layoutResId argument is ignored; menu_list_item is always used.
     */
    public TimeFenPopMenuAdapter(int layoutResId) {
        super(R.layout.menu_list_item);
    }

    /**
     * Same binding as PopMenuAdapter but for TimeFenVO items; selected items get the skin color,
     * others black.
     */
    protected void bindItem(BaseViewHolder holder, final TimeFenVO data) {
        holder.setText(R.id.tv_menu_item, data.getName());
        holder.addOnClickListener(R.id.tv_menu_item);
        if (data.isSelect()) {
            holder.setTextColor(R.id.tv_menu_item, ContextCompat.getColor(mContext, R.color.defaultSkinColor));
        } else {
            holder.setTextColor(R.id.tv_menu_item, ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
