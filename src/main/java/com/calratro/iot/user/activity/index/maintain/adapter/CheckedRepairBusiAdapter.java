/*
 * Binds repair reports to rows of a paging list, showing the report content, the reporter, the
 * report time to the minute and a check box that mirrors the record's checked flag. getView
 * inflates a row only when none is recycled and otherwise reuses the holder stored in the view's
 * tag.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.DeviceRepairVO;

public class CheckedRepairBusiAdapter extends PagingListAdapter<DeviceRepairVO> {
    public CheckedRepairBusiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepairBusiViewHolder holder;
        if (convertView != null) {
            holder = (RepairBusiViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_maintain_repair_busi_checked, null);
            holder = new RepairBusiViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
            holder.contactsText = (TextView) convertView.findViewById(R.id.tvContacts);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbChecked);
            convertView.setTag(holder);
        }
        DeviceRepairVO item = getItem(position);
        holder.contentText.setText(item.getReportContent());
        // Every field is set on each bind, including the blank time for a record without one,
        // because a recycled row still holds the previous record's values. If formatting throws,
        // date stays null and that null goes to setText.
        if (item.getReportTime() != null) {
            String date = null;
            try {
                date = DateUtils.dateTimeMinuteFormat.format(item.getReportTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.timeText.setText(date);
        } else {
            holder.timeText.setText("");
        }

        holder.contactsText.setText(item.getReportUser());
        // The box only shows the record's flag; nothing here writes a toggle back to the record.
        holder.checkBox.setChecked(item.isChecked());
        return convertView;
    }

    class RepairBusiViewHolder {
        TextView contentText;
        TextView contactsText;
        CheckBox checkBox;
        TextView timeText;
    }
}
