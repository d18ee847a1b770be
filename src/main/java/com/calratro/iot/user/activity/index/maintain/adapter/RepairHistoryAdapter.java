/*
 * Binds repair history records to rows of a paging list, showing report time, completion time,
 * reporter name and phone. getView reuses a recycled row through the holder in its tag and writes
 * every field on each bind. It falls back to an empty string whenever a value is missing or cannot
 * be formatted, so no text from a previously bound record survives.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DeviceRepairVO;

/**
 * 维修历史记录 ListView Adapter
 */
public class RepairHistoryAdapter extends PagingListAdapter<DeviceRepairVO> {

    public RepairHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairHistoryViewHolder holder;
        if (convertView != null) {
            holder = (RepairHistoryViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_repair_history, null);
            holder = new RepairHistoryViewHolder();
            holder.reportTimeText = (TextView) convertView.findViewById(R.id.tvReportTime);   // 申报时间
            holder.completeTimeText = (TextView) convertView.findViewById(R.id.tvCompleteTime);  // 完成时间
            holder.reportUserText = (TextView) convertView.findViewById(R.id.reportUser);  // 申报人名称
            holder.reportUserPhoneText = (TextView) convertView.findViewById(R.id.tvReportUserPhone);   // 联系电话
            convertView.setTag(holder);
        }
        DeviceRepairVO item = getItem(position);
        // 报修时间
        String reportTime = "";
        if (item.getReportTime() != null) {
            try {
                // Uses the full dateTimeFormat, unlike the minute format used by the checked-item
                // adapters. A format exception is swallowed and the empty string stays.
                reportTime = DateUtils.dateTimeFormat.format(item.getReportTime());
            } catch (Exception e) {
            }
        }
        holder.reportTimeText.setText(reportTime);
        // 完成时间
        String completeTime = "";
        // The completion time shown is the record's update time, so a record with no update time
        // shows a blank completion time.
        if (item.getUpdateTime() != null) {
            try {
                completeTime = DateUtils.dateTimeFormat.format(item.getUpdateTime());
            } catch (Exception e) {
            }
        }
        holder.completeTimeText.setText(completeTime);
        // 申报人名称
        holder.reportUserText.setText(item.getReportUser() != null ? item.getReportUser() : "");
        // 联系电话
        holder.reportUserPhoneText.setText(item.getReportUserPhone() != null ? item.getReportUserPhone() : "");
        return convertView;
    }

    class RepairHistoryViewHolder{
        TextView reportTimeText;        // 申报时间
        TextView completeTimeText;      // 完成时间
        TextView reportUserText;        // 申报人名称
        TextView reportUserPhoneText;   // 联系电话
    }
}
