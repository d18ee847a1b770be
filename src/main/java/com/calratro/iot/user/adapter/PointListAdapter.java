/*
 * Binds each PointListVo to a row of new_point_list_item on a paging quick adapter and sets only
 * the name text.
 */
package com.calratro.iot.user.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.PointListVo;

public class PointListAdapter extends BasePageQuickAdapter<PointListVo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, PointListVo item) {
        // convert only delegates, so a subclass can change the binding by overriding bindItem.
        bindItem(helper, item);
    }

    public PointListAdapter(int layoutResId) {
        super(R.layout.new_point_list_item);
    }

    protected void bindItem(BaseViewHolder holder, PointListVo data) {
        holder.setText(R.id.name, data.getName());
    }
}
