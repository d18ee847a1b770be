/*
 * Shows a device's name, position, type, task and date fields, with action buttons and a task
 * picker. The caller sets texts, tasks and listeners; tapping the task field opens a
 * PatrolTaskSelectDialog over the current task list, and every click ends in onClick, which checks
 * that the task field is not blank for the patrol actions before passing the view and the selected
 * task on. dismiss clears the chosen task so a reopened dialog starts empty.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.image.ViewCallback;
import com.calratro.iot.user.util.DebugUtils;
import com.calratro.iot.user.vo.PatrolTaskRecordVO;

import java.util.List;

public class DeviceInspectDialog extends BaseDialog implements View.OnClickListener {

    private static DeviceInspectDialog instance = null;
    private TextView titleView;
    private TextView deviceNameView;
    private TextView positionView;
    private TextView typeView;
    /**
     * taskView and selectedTask are package-private, so classes in this package, such as the pick
     * handler that is given this dialog, can reach them directly.
     */
    TextView taskView;
    private TextView beginView;
    private TextView endView;
    private TextView daysView;
    private Button normalButton;
    private Button patrolInputButton;
    private Button repairButton;
    private Button realTimeButton;
    private View.OnClickListener clickListener;
    private ViewCallback<PatrolTaskRecordVO> itemListener;
    PatrolTaskRecordVO selectedTask;
    private List<PatrolTaskRecordVO> tasks;
    /**
     * Built on first use and reused for later picks.
     */
    private PatrolTaskSelectDialog taskDialog;

    public DeviceInspectDialog(Context context) {
        super(context);
    }

    public DeviceInspectDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    public void setItemListener(ViewCallback<PatrolTaskRecordVO> listener){
        itemListener = listener;
    }

    public void setTasks(List<PatrolTaskRecordVO> tasks) {
        this.tasks = tasks;
    }

    /**
     * Theme 0 takes the default constructor; a null cancel listener makes the dialog
     * non-cancelable, otherwise the listener is attached; the instance field holds only the latest
     * dialog.
     */
    public static DeviceInspectDialog create(Context context, int theme, DialogInterface.OnCancelListener listener){
        if(theme != 0){
            instance = new DeviceInspectDialog(context, theme);
        }else{
            instance = new DeviceInspectDialog(context);
        }
        if(listener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        }else{
            instance.setOnCancelListener(listener);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_inspect, null);
        titleView = (TextView) view.findViewById(R.id.tvDialogTitle);
        deviceNameView = (TextView) view.findViewById(R.id.tvDeviceName);
        positionView = (TextView) view.findViewById(R.id.tvDevicePosition);
        typeView = (TextView) view.findViewById(R.id.tvDeviceType);
        taskView = (TextView) view.findViewById(R.id.tvDeviceTask);
        taskView.setOnClickListener(this);
        beginView = (TextView) view.findViewById(R.id.tvBegin);
        endView = (TextView) view.findViewById(R.id.tvEnd);
        daysView = (TextView) view.findViewById(R.id.tvDays);
        normalButton = (Button) view.findViewById(R.id.btnNormal);
        normalButton.setOnClickListener(this);
        // Starts hidden, and setNormalText changes only its text, not its visibility.
        normalButton.setVisibility(View.GONE);
        patrolInputButton = (Button) view.findViewById(R.id.btnPatrolInput);
        patrolInputButton.setOnClickListener(this);
        repairButton = (Button) view.findViewById(R.id.btnRepair);
        repairButton.setOnClickListener(this);
        realTimeButton = (Button) view.findViewById(R.id.btnRealTimeMon);
        realTimeButton.setOnClickListener(this);
        // The close control is looked up as a plain View and is not kept in a field; its id is
        // matched in onClick.
        View closeButton = view.findViewById(R.id.ibtnDialogDismiss);
        closeButton.setOnClickListener(this);
        return view;
    }

    public DeviceInspectDialog setTitleText(String text){
        if(titleView != null){
            titleView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setNormalText(String text){
        if(normalButton != null){
            normalButton.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setPatrolInputText(String text){
        if(patrolInputButton != null){
            patrolInputButton.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setRepairText(String text){
        if(repairButton != null){
            repairButton.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setDeviceNameText(String text){
        if(deviceNameView != null){
            deviceNameView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setPositionText(String text){
        if(positionView != null){
            positionView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setTypeText(String text){
        if(typeView != null){
            typeView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setBeginText(String text){
        if(beginView != null){
            beginView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setEndText(String text){
        if(endView != null){
            endView.setText(text);
        }
        return this;
    }

    public DeviceInspectDialog setDaysText(String text){
        if(daysView != null){
            daysView.setText(text);
        }
        return this;
    }

    /**
     * Unlike dismiss, this reads taskView without a null check, so it expects createView to have
     * run.
     */
    public void clearSelection() {
        selectedTask = null;
        taskView.setText("");
    }

    @Override
    public void onClick(View v) {
        // dismiss runs first and clears selectedTask, so the listeners below still run and
        // itemListener receives null for a close tap.
        if(v.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        }else if(v.getId() == R.id.btnNormal || v.getId() == R.id.btnPatrolInput){
            // The check uses the displayed task text, not selectedTask; a blank field shows a
            // message and returns before any listener is called.
            if(StringUtils.isBlank(taskView.getText().toString())){
                DebugUtils.showMessage("请选择巡检任务");
                return;
            }
        }else if(v.getId() == R.id.tvDeviceTask){
            // With a null or empty task list only a message is shown; in both cases the tap still
            // falls through to the listeners.
            if(tasks != null && tasks.size() > 0){
                showTaskDialog();
            }else{
                DebugUtils.showMessage("没有该设备的巡检任务");
            }
        }
        if(clickListener != null){
            clickListener.onClick(v);
        }
        // selectedTask may be null, e.g. for repair or real-time clicks made before any task was
        // picked.
        if(itemListener != null){
            itemListener.onAction(v, selectedTask);
        }
    }

    private void showTaskDialog() {
        if (taskDialog == null) {
            taskDialog = new PatrolTaskSelectDialog(getContext());
        }
        // The tasks and a new handler are set on every opening, so the picker always reflects the
        // latest setTasks list and this dialog.
        taskDialog.setTasks(tasks);
        taskDialog.setListener(new InspectTaskPickHandler(this));
        taskDialog.show();
    }

    @Override
    public void dismiss() {
        // taskView is null until createView has run, so the check lets dismiss work on a dialog
        // whose view was never built.
        if(taskView != null) {
            taskView.setText("");
            selectedTask = null;
        }
        super.dismiss();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
