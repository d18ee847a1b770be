/*
 * Lists the timing tasks of an air switch and lets the user turn each one on or off from its row.
 * getView binds the time, the weekday text, a switch-status tag and an on/off icon, and routes
 * delete and content taps to the single ItemActionListener. A toggle writes the new state into the
 * task and posts it through one reused SwitchRequestTask and GenericManager. On a CODE_CREATED
 * reply the hosting AirSwitchTimingTaskActivity reloads its tasks, and the reply message is shown
 * as a toast in every case.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.AirSwitchTimingTaskActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.widget.toast.ToastHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 定时任务列表
 *
 */
public class TimingTaskAdapter extends BaseListAdapter<AirTimingTasksVO> {

	/**
	 * When not blank, this is copied into the task's pointId just before each toggle request is
	 * sent.
	 */
	private String pointId;

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	MeasurePointVO measurePoint;
	
	public void setMeasurePoint(MeasurePointVO measurePoint) {
		this.measurePoint = measurePoint;
	}

	public TimingTaskAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TimingTaskViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_timing_task_right, null);
			holder = new TimingTaskViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (TimingTaskViewHolder)view.getTag();
		}
		final AirTimingTasksVO data = getItem(position);
		if (data == null) return view;
		
		// 删除
		holder.deleteText.setOnClickListener(v -> onDeleteClicked(position, data, v));
		// 开关
		final int[] states = {0};
		// The one-element array lets the lambda read a value that is set further down in this same
		// call; the click reads states[0] at tap time, after the state check below has filled it
		// in.
		holder.switchIcon.setOnClickListener(v->toggleState(states, data, v));
		holder.timeText.setText(data.getTime());
		// The week text stays empty when the task's week is blank, which also clears a recycled
		// row's old text.
		String week = "";
		if(StringUtils.isNotBlank(data.getWeek())) {
		    // Each digit is replaced separately, so "12" becomes "周一周二" with no separator; "0" is
		    // replaced last.
		    week = data.getWeek()
		    .replace("1", "周一")
		    .replace("2", "周二")
		    .replace("3", "周三")
		    .replace("4", "周四")
		    .replace("5", "周五")
		    .replace("6", "周六")
                    .replace("7", "周日")
		    .replace("0", "无重复");
		}
        holder.weekText.setText(week);
        // A switch status of "1" shows the 合 tag in green; any other value, null included, shows 分
        // in red.
        if("1".equals(data.getSwitchStatus())){
            holder.stateText.setText("合");
            holder.stateText.setBackgroundResource(R.drawable.bg_tag_green);
        }else{
            holder.stateText.setText("分");
            holder.stateText.setBackgroundResource(R.drawable.bg_tag_red);
        }
		// States "1" and "2" both count as on and set the mark to 1; any other state counts as
		// off, so the next tap sends the opposite.
		if ("1".equals(data.getState()) || "2".equals(data.getState())) {
			holder.switchIcon.setImageResource(R.drawable.on);
			states[0] = 1;
		} else {
			holder.switchIcon.setImageResource(R.drawable.off);
			states[0] = 0;
		}
		// 内容
		holder.contentView.setOnClickListener(v -> onItemClicked(position, data, v));

		return view;
	}
	
	/**
	 * A delete tap and a content tap reach the same listener method with the tapped view, so the
	 * receiver tells them apart by that view.
	 */
	private void onDeleteClicked(int position, AirTimingTasksVO data, View view) {
		if (actionListener != null) {
			actionListener.onItemAction(view, position, data);
		}
	}
	
	/**
	 * For example, an off task (mark 0) is set to "1" and submitted, while an on task is set to
	 * "0". The list item itself is changed before the server replies.
	 */
	private void toggleState(int[] mark, AirTimingTasksVO data, View view) {
		if (mark[0] == 0) {
			data.setState("1");
			submitSwitchRequest(data);
		} else {
			data.setState("0");
			submitSwitchRequest(data);
		}
	}
	
	private void onItemClicked(int position, AirTimingTasksVO data, View view) {
		if (actionListener != null) {
			actionListener.onItemAction(view, position, data);
		}
	}
	
	private ItemActionListener actionListener;
	
	public void setActionListener(ItemActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	public interface ItemActionListener {
		/**
		 * 操作事件
		 * 
		 * @param view
		 * @param position
		 * @param data
		 */
		void onItemAction(View view, int position, AirTimingTasksVO data);
	}
	
	/**
	 * Only one toggle request is sent at a time: a tap while the manager is busy returns here
	 * without sending, although toggleState has already written the new state into the item.
	 */
	private void submitSwitchRequest(AirTimingTasksVO task) {
		if (switchTask == null) {
			switchTask = new SwitchRequestTask();
		} else {
			if (requestManager != null && !requestManager.isIdle()) {
				return;
			}
		}
		// The same callback object is reused, so its task is replaced before each execute.
		switchTask.setTimingTask(task);
		if (requestManager == null) {
			// The manager wraps the callback once and is reused by every later toggle.
			requestManager = new GenericManager<ResData>(switchTask);
		}
		requestManager.execute();
	}
	
	private SwitchRequestTask switchTask;
	private GenericManager<ResData> requestManager;
	
	class SwitchRequestTask implements LoadCallback<ResData> {
		
		AirTimingTasksVO timingTask;
		
		public void setTimingTask(AirTimingTasksVO task) {
			this.timingTask = task;
		}
		
		@Override
		public ResData load() {
			return sendRequest();
		}

		@Override
		public void onResult(ResData data) {
			handleResponse(data);
		}

		/**
		 * This runs from load(); it sets the adapter's pointId on the task when one is present,
		 * then posts the task's toString() form as an authenticated request.
		 */
		public ResData sendRequest() {
			if (StringUtils.isNotBlank(pointId)) {
				timingTask.setPointId(pointId);
			}
			return HttpUtil.sendCommitWithAuth(getContext(), "https://iot.example/service/control/time_switch", timingTask.toString(), false);
		}
		
		public void handleResponse(ResData resData) {
			// The cast requires the adapter to have been built with an AirSwitchTimingTaskActivity
			// as its context; the empty argument is passed straight to loadTasks.
			if (resData.getCode() == ErrorCodes.CODE_CREATED) {
				// 切换成功
				AirSwitchTimingTaskActivity pareActivity = (AirSwitchTimingTaskActivity)getContext();
				if (pareActivity != null) {
					pareActivity.loadTasks("");
				}
			}
			// The message is shown whatever the code, so a failed toggle is reported as well.
			ToastHelper.show(getContext(), resData.getMessage());
		}

		@Override
		public void onFinished() {
		}
	}
	
	class TimingTaskViewHolder {
		public View rootView;
		public TextView timeText;
		public TextView weekText;
		public TextView stateText;
		public TextView deleteText;
		public ImageView switchIcon;
		public SwipeMenuLayout swipeLayout;
		public View contentView;
		
		public TimingTaskViewHolder(View view) {
			rootView = view;
			timeText = (TextView)view.findViewById(R.id.tvTime);
			weekText = (TextView)view.findViewById(R.id.tvWeek);
			stateText = (TextView)view.findViewById(R.id.tvStateTag);
			deleteText = (TextView)view.findViewById(R.id.tvDelete);
			switchIcon = (ImageView)view.findViewById(R.id.ivSwitch);
			swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
			contentView = view.findViewById(R.id.viewItem);
		}
	}
}
