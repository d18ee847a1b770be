/*
 * Binds each IndexStatisticsEventVO into an item_event row. The item's color string tints the row
 * background, and the text shows the exception name, a full-width colon and the warning count.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.IndexStatisticsEventVO;

public class EventsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEvent(helper,(IndexStatisticsEventVO)item);
    }

    public EventsAdapter() {
        super(R.layout.item_event);
    }
    protected void bindEvent(BaseViewHolder holder, IndexStatisticsEventVO item) {
            // Color.parseColor throws IllegalArgumentException for an unrecognized string, so
            // getColor() must give a form such as "#RRGGBB".
            holder.setBackgroundColor(R.id.llyanse, Color.parseColor(item.getColor()));
        // For example, name "Smoke" with count 3 shows "Smoke： 3".
        holder.setText(R.id.tvName,item.getExceptionName()+"： "+item.getWarnCount());
    }
}
