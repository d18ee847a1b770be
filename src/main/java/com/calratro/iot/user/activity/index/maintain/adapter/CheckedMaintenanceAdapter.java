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
import com.calratro.iot.user.vo.MaintenanceVO;
import com.calratro.iot.user.vo.enums.TodoType;

public class CheckedMaintenanceAdapter extends PagingListAdapter<MaintenanceVO> {

    /**
     * Starts as UPKEEP. If the type is neither UPKEEP nor CHECK, the content text of a recycled
     * row keeps the previous record's text.
     */
    private TodoType todoType = TodoType.UPKEEP;

    public CheckedMaintenanceAdapter(Context context) {
        super(context);
    }

    /**
     * This method does not notify the list, so only rows bound after the call use the new type.
     */
    public void setTodoType(TodoType todoType) {
        this.todoType = todoType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaintenanceViewHolder holder;
        if (convertView != null) {
            holder = (MaintenanceViewHolder) convertView.getTag();
        } else {
            // A fresh row looks up its child views once and stores them in the tag, so recycled
            // rows skip findViewById.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_maintain_upkeep_checked, null);
            holder = new MaintenanceViewHolder();
            holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckbChecked);
            convertView.setTag(holder);
        }
        MaintenanceVO item = getItem(position);

        if (todoType == TodoType.UPKEEP) {
            holder.contentText.setText(item.getMaintenanceSpecification());
        } else if (todoType == TodoType.CHECK) {
            holder.contentText.setText(item.getDetectionSpecification());
        }
        // The time is set on every bind, blank when the record has none, because a recycled row
        // still shows the last record's value. If formatting throws, date stays null and null is
        // what reaches setText.
        if (item.getCreateTime() != null) {
            String date = null;
            try {
                date = DateUtils.dateTimeMinuteFormat.format(item.getCreateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.timeText.setText(date);
        } else {
            holder.timeText.setText("");
        }

        holder.checkBox.setChecked(item.isChecked());
        return convertView;
    }

    class MaintenanceViewHolder {
        TextView contentText;
        TextView timeText;
        TextView extraText;
        CheckBox checkBox;
    }
}
