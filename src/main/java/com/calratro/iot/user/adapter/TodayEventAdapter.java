/*
 * Fills one event row per TodayEventVo; content and alarm type are always set, and the rest of the
 * row depends on the record. A positive createTime selects one layout, with createTime as the date
 * and the operator row shown. Otherwise the state string decides which of the operator row and the
 * resolution-time row appear, and ctime is the date.
 */
package com.calratro.iot.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.TodayEventVo;

/**
 * @Description: 今日事件Adapter
 */
public class TodayEventAdapter extends BaseQuickAdapter<TodayEventVo, BaseViewHolder> {
    public TodayEventAdapter() {
        super(R.layout.today_event_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayEventVo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TodayEventVo data) {

        TextView tv_event_user_title = holder.getView(R.id.tv_event_user_title);
        TextView tv_event_date_title = holder.getView(R.id.tv_event_date_title);
        LinearLayout ll_event_user = holder.getView(R.id.ll_event_user);
        LinearLayout ll_event_resolution_time = holder.getView(R.id.ll_event_resolution_time);
        TextView tv_event_resolution_time = holder.getView(R.id.tv_event_resolution_time);
        TextView tv_device_name = holder.getView(R.id.tv_device_name);
        TextView tv_event_content = holder.getView(R.id.tv_event_content);
        TextView tv_event_date = holder.getView(R.id.tv_event_date);
        TextView tv_event_user = holder.getView(R.id.tv_event_user);
        TextView tv_alarm_type = holder.getView(R.id.tv_alarm_type);
        tv_event_content.setText(data.getContent());
        tv_alarm_type.setText(data.getTypeName());
        String state = data.getState();
        // Each branch sets the visibility of both optional rows, which a recycled row needs so it
        // does not keep the previous item's layout.
        if (data.getCreateTime() > 0) {
            tv_event_user_title.setText("保修人：    ");
            tv_device_name.setText("所属设备：" + data.getDeviceName());
            tv_event_date.setText(DateUtils.formatTimeMillis(data.getCreateTime()));
            ll_event_resolution_time.setVisibility(View.GONE);
            ll_event_user.setVisibility(View.VISIBLE);
            tv_event_user.setText(data.getOperator());
        } else {
            tv_event_user_title.setText("处理人：    ");
            tv_device_name.setText("设备名称：" + data.getDeviceName());
            tv_event_date.setText(DateUtils.formatTimeMillis(data.getCtime()));
            // Example: createTime 0 with state "处理中" shows the "发生时间：" title and the operator row
            // and hides the resolution row. A state other than the two matched strings, including
            // null, takes the last branch.
            if (TextUtils.equals(state, "未处理")) {
                tv_event_date_title.setText("发生时间：");
                ll_event_resolution_time.setVisibility(View.GONE);
                ll_event_user.setVisibility(View.GONE);
            } else if (TextUtils.equals(state, "处理中")) {
                tv_event_date_title.setText("发生时间：");
                ll_event_resolution_time.setVisibility(View.GONE);
                ll_event_user.setVisibility(View.VISIBLE);
                tv_event_user.setText(data.getOperator());
            } else {
                tv_event_date_title.setText("开始时间：");
                tv_event_resolution_time.setText(DateUtils.formatTimeMillis(data.getCtime()));
                ll_event_resolution_time.setVisibility(View.VISIBLE);
                ll_event_user.setVisibility(View.VISIBLE);
                tv_event_user.setText(data.getOperator());
            }
        }
    }
}
