/*
 * Renders inspection plan records as list rows, showing each plan's name, period type,
 * organisation, begin and end times, patrolled device count and a coloured state badge. Views are
 * looked up once per inflated row and cached in a ViewHolder tag, so recycled rows only rebind
 * their text and backgrounds.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.PlanRecordsVo;

import java.util.Date;

public class PlanRecordAdapter extends PagingListAdapter<PlanRecordsVo> {

    public PlanRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_inspection_task, null);
            holder = new ViewHolder();
            holder.planName = (TextView) convertView.findViewById(R.id.tvPlanName);
            holder.planType = (TextView) convertView.findViewById(R.id.tvPlanType);
            holder.orgName = (TextView) convertView.findViewById(R.id.tvOrgName);
            holder.beginTime = (TextView) convertView.findViewById(R.id.tvBeginTime);
            holder.endTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            holder.deviceCount = (TextView) convertView.findViewById(R.id.tvDeviceCount);
            holder.planState = (TextView) convertView.findViewById(R.id.tvPlanState);
            holder.planStateLayout = (LinearLayout) convertView.findViewById(R.id.llPlanState);
            convertView.setTag(holder);
        }
        PlanRecordsVo plan = this.getDatas().get(position);
        holder.planName.setText(plan.getPlanName());
        holder.planType.setText(plan.getPlanPeriodTypeName());
        holder.orgName.setText(plan.getOrgName());
        // Starts empty, so a time that cannot be formatted leaves the field blank instead of
        // aborting the whole row.
        String dateTime = "";
        try {
            // new Date treats the begin time as epoch milliseconds; any exception from converting
            // or formatting it is swallowed.
            dateTime = DateUtils.dateTimeFormat.format(new Date(plan.getBeginTime()));
        } catch (Exception e) {
        }
        holder.beginTime.setText(dateTime);
        // Reset before the end time is formatted, so a failed end-time format does not show the
        // begin time a second time.
        dateTime = "";
        try {
            dateTime = DateUtils.dateTimeFormat.format(new Date(plan.getEndTime()));
        } catch (Exception e) {
        }
        holder.endTime.setText(dateTime);
        // Shows patrolled points over total points after the device-count label: 3 patrolled of 10
        // points renders as "设备数 3/10".
        holder.deviceCount.setText("设备数 " + plan.getPatrolledCount() + "/" + plan.getPointCount());

        // State 0 means in progress (yellow badge), 1 means patrol finished (blue) and 2 means
        // overdue (red). Any other value leaves the label and background as this row last showed
        // them.
        if (plan.getState() == 0) {
            holder.planState.setText("进行中");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_yell2_radius50);
        } else if (plan.getState() == 1) {
            holder.planState.setText("巡查完成");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_blue_radius50);
        } else if (plan.getState() == 2) {
            holder.planState.setText("已超期");
            holder.planStateLayout.setBackgroundResource(R.drawable.bg_red2_radius50);
        }

        return convertView;
    }

    class ViewHolder {
        TextView planName;
        TextView planType;
        TextView orgName;
        TextView beginTime;
        TextView endTime;
        TextView deviceCount;
        TextView planState;
        LinearLayout planStateLayout;
    }

}
