/*
 * Binds task-division records to list rows for a paged list adapter. getView inflates the row
 * layout only when no recycled row is given, caches its four text views in a ViewHolder stored as
 * the row's tag, and otherwise just rewrites the text from the item at that position.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.TaskDivisionVO;

public class TaskDivisionAdapter extends PagingListAdapter<TaskDivisionVO> {

    public TaskDivisionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is a row this method inflated earlier, so its tag holds the
        // ViewHolder set below and the findViewById lookups are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_index_handle_task, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.companyView = (TextView) convertView.findViewById(R.id.tvCompany);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        }
        TaskDivisionVO taskDivisionVO = getItem(position);
        holder.nameView.setText(taskDivisionVO.getTaskDivisionTypeName());
        holder.timeView.setText(DateUtils.formatDateTime(taskDivisionVO.getCreateTime()));
        holder.companyView.setText(taskDivisionVO.getOrgName());
        holder.contentView.setText(taskDivisionVO.getContent());
        return convertView;
    }

    /**
     * Holds the four text views of one row, so rebinding a recycled row needs no view lookups.
     */
    class ViewHolder {
        TextView nameView, timeView, companyView, contentView;
    }
}
