/*
 * Lists patrol task records and lets the user pick one. createView inflates the layout, creates
 * the PatrolTaskAdapter and sends item taps to PatrolTaskItemClickListener, which reports items
 * that can be picked to the listener. setTasks replaces the adapter's rows and setTitleText sets
 * the heading.
 */
package com.calratro.iot.user.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;
import com.calratro.iot.user.widget.dialog.adapter.PatrolTaskAdapter;

import java.util.List;

/**
 * 巡检任务选择弹窗
 */
public class PatrolTaskSelectDialog extends BaseDialog implements View.OnClickListener {

    private TextView title;
    private ListView listView;
    private PatrolTaskAdapter adapter;
    private List<PatrolTaskRecordVO> tasks;

    public PatrolTaskSelectDialog(Context context) {
        super(context);
    }

    /**
     * Uses the adapter that createView creates, so the view must be built first. A null list
     * leaves the current rows as they are.
     */
    public void setTasks(List<PatrolTaskRecordVO> tasks) {
        this.tasks = tasks;
        if (this.tasks != null) {
            adapter.clearAndAppendData(this.tasks);
        }
    }

    /**
     * Visible within the package so the item click listener can reach it. When it is null, tapping
     * an item selects nothing.
     */
    TaskSelectListener listener;

    public void setListener(TaskSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_task_select, null);
        title = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.ibtnDialogDismiss).setOnClickListener(this);
        listView = view.findViewById(R.id.listView);
        adapter = new PatrolTaskAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PatrolTaskItemClickListener(this));
        return view;
    }

    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface TaskSelectListener {
        /**
         * 巡视任务选择监听
         *
         * @param task     巡视任务
         * @param position 位置
         */
        void onTaskSelected(PatrolTaskRecordVO task,
                            int position);
    }

}
