/*
 * Binds menu entries to rows of menu_list_item. Each row shows the entry's name, reports taps on
 * that text as a child click, and takes a color that marks whether the entry is selected.
 */
package com.calratro.iot.user.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PopMenuVO;

/**
 * 功能菜单适配器
 */
public class PopMenuAdapter extends BaseQuickAdapter<PopMenuVO, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PopMenuVO item) {
        bindItem(helper, item);
    }

    public PopMenuAdapter(int layoutResId) {
        super(R.layout.menu_list_item);
    }

    protected void bindItem(BaseViewHolder holder, final PopMenuVO data) {
        holder.setText(R.id.tv_menu_item, data.getName());
        holder.addOnClickListener(R.id.tv_menu_item);
        // Both branches set a color, so a recycled row does not keep the highlight of an entry
        // that was selected earlier.
        if (data.isSelect()) {
            holder.setTextColor(R.id.tv_menu_item, ContextCompat.getColor(mContext, R.color.defaultSkinColor));
        } else {
            holder.setTextColor(R.id.tv_menu_item, ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
