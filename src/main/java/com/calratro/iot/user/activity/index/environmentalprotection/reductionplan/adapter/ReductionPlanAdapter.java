/*
 * Renders each reduction scheme as one title row and reuses row views through a ViewHolder kept in
 * the view's tag. The row background depends on DateUtils.isInDateRange for the scheme's begin and
 * end times. The text is the reduction_plan_temporary template filled with the reformatted begin
 * and end days, the reduction type and the percent.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.reductionplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.ReductionSchemesVO;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 减排计划 适配器
 *
 */
public class ReductionPlanAdapter extends BaseListAdapter<ReductionSchemesVO> {

    LayoutInflater inflater;

    public ReductionPlanAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder stored
        // in the recycled view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_single_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReductionSchemesVO data = getItem(position);

        holder.titleView.setTextColor(Color.WHITE);
        // The unformatted template is set first, so a recycled row does not keep the previous
        // item's text if the formatting below fails.
        holder.titleView.setText(R.string.reduction_plan_temporary);
        // Picks one of two background colors, depending on whether DateUtils.isInDateRange accepts
        // the scheme's begin and end times.
        if (DateUtils.isInDateRange(data.getBeginTime(), data.getEndTime())) {
            holder.titleView.setBackgroundColor(Color.parseColor("#F33C3C"));
        } else {
            holder.titleView.setBackgroundColor(Color.parseColor("#F4A522"));
        }
        try {
            SimpleDateFormat zhDateFormat = new SimpleDateFormat("yyyy年M月d号", Locale.CHINA);
            // Both times are parsed with DateUtils.dayFormat and rewritten in the Chinese year,
            // month and day pattern; a parse failure jumps to the catch block, leaving the
            // template text in place.
            String begin =  zhDateFormat.format(DateUtils.dayFormat.parse(data.getBeginTime()));
            String end =  zhDateFormat.format(DateUtils.dayFormat.parse(data.getEndTime()));
            // The template receives four arguments in order: begin day, end day, reduction type
            // and percent.
            String content = String.format(Locale.CHINA, getContext().getString(R.string.reduction_plan_temporary),
                    begin, end,
                    data.getReductionType(), data.getPercent());
            holder.titleView.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        public View itemView;
        public TextView titleView;
        
        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
