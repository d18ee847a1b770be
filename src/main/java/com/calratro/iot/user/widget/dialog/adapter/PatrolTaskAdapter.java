/*
 * Binds each patrol task record to a list row showing the plan name and a state label. State 0
 * shows an in-progress label in blue with dark name text. State 1 shows a finished label, and any
 * other value shows an overdue label; both use grey for the label and the name.
 */
package com.calratro.iot.user.widget.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;

/**
 * Rows of the patrol task picker: the plan's name and its state (0 in progress, 1 finished,
 * otherwise overdue). Only tasks in progress can be picked, so the others are greyed.
 */
public class PatrolTaskAdapter extends BaseListAdapter<PatrolTaskRecordVO> {

    public PatrolTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both text colours are set again below so a reused
        // row does not keep an earlier state's colours.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_patrol_task, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tvPatrolTaskName);
        TextView stateView = (TextView) convertView.findViewById(R.id.tvPatrolTaskState);
        PatrolTaskRecordVO task = getItem(position);
        nameView.setText(task.getPlanName());
        // Any state that is not 0 takes the grey branch.
        if (task.getState() == 0) {
            stateView.setText("进行中");
            stateView.setTextColor(Color.parseColor("#1E88E5"));
            nameView.setTextColor(Color.parseColor("#212121"));
        } else {
            stateView.setText(task.getState() == 1 ? "已完成" : "已超期");
            stateView.setTextColor(Color.parseColor("#9E9E9E"));
            nameView.setTextColor(Color.parseColor("#9E9E9E"));
        }
        return convertView;
    }
}
