/*
 * Renders patrol-device tasks as rows showing plan name, responsible person, facility name,
 * deadline and a state stamp. The adapter's task type is set from outside and, together with each
 * item's state, decides whether the row shows the not-executed icon. A click on that icon is
 * handled by PatrolItemClickListener, which gets this adapter and the row's item.
 */
package com.calratro.iot.user.activity.index.deviceinspect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.vo.enums.TaskType;

import java.text.MessageFormat;

/**
 * 设备巡检列表适配器
 */
public class PatrolDevicesAdapter extends PagingListAdapter<PatrolDevicesVO> {
    /**
     * Defaults to the department view, where the not-executed icon is always hidden. setTaskType
     * does not redraw, so a change shows only on rows bound after it.
     */
    private TaskType taskType = TaskType.DEPARTMENTTASK;

    public PatrolDevicesAdapter(Context context) {
        super(context);
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_sec_content_rimg, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.tvName);
            viewHolder.timeText = convertView.findViewById(R.id.tvTime);
            viewHolder.stateIcon = convertView.findViewById(R.id.ivState);
            viewHolder.cooperationText = convertView.findViewById(R.id.tvCooperation);
            viewHolder.cooperationIcon = convertView.findViewById(R.id.tvCooperation1); // 协同图标
            viewHolder.planNameText = convertView.findViewById(R.id.tvPlanName);//计划名称
            viewHolder.patrolUserText = convertView.findViewById(R.id.tvLstPatrolUserName);//负责人
            convertView.setTag(viewHolder);
        }
        PatrolDevicesVO patrolDevicesVO = getItem(position);

        // String concatenation turns a null field into the text null, for example "计划名称: null".
        viewHolder.planNameText.setText("计划名称: " + patrolDevicesVO.getTaskName());
        viewHolder.patrolUserText.setText("责任人: " + patrolDevicesVO.getLstPatrolUserName());
        viewHolder.nameText.setText("设施名称: " + patrolDevicesVO.getName());
        String time = null;
        // A null or unformattable end time leaves time null, which MessageFormat prints as the
        // word null after the label.
        if (patrolDevicesVO.getEndTime() != null) {
            try {
                time = DateUtils.dateTimeFormat.format(patrolDevicesVO.getEndTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.timeText.setText(MessageFormat.format("截至时间：{0}", time));
        // States 0, 1 and 2 pick the in-progress, finished and overdue stamps. Any other state
        // hides the stamp but keeps its space, since an INVISIBLE view still takes part in layout.
        if (patrolDevicesVO.getState() == 0) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.stateIcon.setImageResource(R.drawable.ic_seal_going);
        } else if (patrolDevicesVO.getState() == 1) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.stateIcon.setImageResource(R.drawable.ic_seal_finished);
        } else if (patrolDevicesVO.getState() == 2) {
            viewHolder.stateIcon.setVisibility(View.VISIBLE);
            viewHolder.stateIcon.setImageResource(R.drawable.ic_seal_overdue);
        } else {
            viewHolder.stateIcon.setVisibility(View.INVISIBLE);
        }

        // The icon shows only when the task type is MYTASK and the state is 0; every other
        // combination hides it.
        if (getTaskType() == TaskType.MYTASK) {
            if (patrolDevicesVO.getState() == 0) { // 进行中的任务才会显示"未执行"按钮
                viewHolder.cooperationIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cooperationIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.cooperationIcon.setVisibility(View.GONE); // 不显示协同隐藏，总是隐藏
        }
        // The listener is attached even while the icon is hidden, and it is replaced on each bind
        // so it always carries the row's current item.
        viewHolder.cooperationIcon.setOnClickListener(new PatrolItemClickListener(this, patrolDevicesVO));

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView timeText;
        ImageView stateIcon;
        TextView cooperationText;
        ImageView cooperationIcon;
        TextView planNameText;//计划名称
        TextView patrolUserText;//负责人
    }
}
