/*
 * Binds alarm notifications into rows with time, content, type name and a state seal image, using
 * the paged quick adapter with raw types.
 */
package com.calratro.iot.user.activity.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.NotifiesVO;

public class PointAlarmAdapter extends BasePageQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // With raw types the item arrives as Object, and an item that is not a NotifiesVO throws
        // ClassCastException here.
        bindItem(helper,(NotifiesVO) item);
    }

    protected void bindItem(BaseViewHolder helper, NotifiesVO item) {
        TextView tvTime = helper.getView(R.id.tvTime);
        ImageView ivState = helper.getView(R.id.ivState);
        TextView tvContent = helper.getView(R.id.tvContent);
        TextView tvState = helper.getView(R.id.tvState);
        tvContent.setText(item.getContent());
        tvState.setText(item.getTypeName());
        // A missing time shows an empty string, and a time that fails to format leaves null, which
        // also shows as empty.
        if (item.getCtime() != null) {
            String time = null;
            try {
                time = DateUtils.dateTimeMinuteFormat.format(item.getCtime());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            tvTime.setText(time);
        } else {
            tvTime.setText("");
        }
        // Calling equals on the literal means a null state falls through to the last branch: 0 and
        // 1 show untreated, 3 processing, 2 processed, and anything else untreated.
        if ("0".equals(item.getState()) || "1".equals(item.getState())) {
            ivState.setBackgroundResource(R.drawable.ic_seal_untreated);
        } else if ("3".equals(item.getState())) {
            ivState.setBackgroundResource(R.drawable.ic_seal_processing);
        } else if ("2".equals(item.getState())) {
            ivState.setBackgroundResource(R.drawable.ic_seal_processed);
        } else {
            ivState.setBackgroundResource(R.drawable.ic_seal_untreated);
        }
    }

    public PointAlarmAdapter(int layoutResId) {
        super(R.layout.point_alarm_item);
    }
}
