/*
 * Shows one task division passed in under "extra_data" and lets the user post a new state for it.
 * initData fills the text views from that object, sets whether the feedback row is enabled from
 * its state, and passes the current state to the TaskStateDialog. Tapping the row opens the
 * dialog, and its selection reaches submitState through StatusUpdateCallback. submitState runs a
 * single reused StateUpdater on a single GenericManager. On a CODE_CREATED reply the activity sets
 * result 1 and finishes, which makes the list screen show its refresh indicator.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.dialog.TaskStateDialog;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TaskDivisionVO;

import java.text.MessageFormat;

/**
 * 
 * 任务详情
 * 
 */
public class TaskDivisionInfoActivity extends BaseCompatActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvCompany;
    private TextView tvTime;
    private TextView tvTerm;
    private TextView tvState;
    private TextView tvContent;
    private TextView tvTaskState;
    private LinearLayout feedbackLayout;
    private TaskStateDialog feedbackDialog;//反馈状态弹框
    private GenericManager requestTask;
    private StateUpdater stateUpdater;
    /**
     * Kept so onSaveInstanceState can store it and StateUpdater can read its ID; it stays null
     * until initData finds the extra.
     */
    private TaskDivisionVO taskDivision;  //任务信息对象

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (taskDivision != null) {
            outState.putSerializable("extra_data", taskDivision);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so this replaces the object initData already
        // read from the intent for any later submit.
        if (savedInstanceState.containsKey("extra_data")) {
            taskDivision =
                (TaskDivisionVO)savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_task_division_info);
        // setupToolbar must come first, because initData writes to the views and to feedbackDialog
        // that it assigns.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean loadData) {
        super.setupToolbar(loadData);
        tvName = (TextView)findViewById(R.id.tvName);
        tvCompany = (TextView)findViewById(R.id.tvCompany);
        tvTime = (TextView)findViewById(R.id.tvTime);
        tvTerm = (TextView)findViewById(R.id.tvTerm);
        tvState = (TextView)findViewById(R.id.tvState);
        tvContent = (TextView)findViewById(R.id.tvContent);
        tvTaskState = (TextView)findViewById(R.id.tvTaskState);
        feedbackLayout = (LinearLayout)findViewById(R.id.llFeedback);
        feedbackLayout.setOnClickListener(this);

        //初始化回传状态弹框
        feedbackDialog = new TaskStateDialog(TaskDivisionInfoActivity.this);
        feedbackDialog.setListDialog(new StatusUpdateCallback(this));
    }

    private void initData() {
        setTitle("督办详情");
        // Without the extra there is nothing to show, so the screen closes at once.
        if (getIntent() != null && getIntent().hasExtra("extra_data")) {
            taskDivision = (TaskDivisionVO)(getIntent().getSerializableExtra("extra_data"));
            tvName.setText(taskDivision.getTaskDivisionTypeName());
            tvCompany.setText(taskDivision.getOrgName());
            tvTime.setText(DateUtils.formatDateMillis(taskDivision.getCreateTime()));
            tvTerm.setText(MessageFormat.format("{0}天", taskDivision.getDeadline()));
            tvContent.setText(taskDivision.getContent());

            feedbackLayout.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.GONE);

            tvTaskState.setText(taskDivision.getTaskDivisionStateName());

            // 状态为"5"或"4"时反馈按钮不可用
            if ("5".equals(taskDivision.getTaskDivisionState())
                || "4".equals(taskDivision.getTaskDivisionState())) {
                feedbackLayout.setEnabled(false);  //是否可以被点击
            } else {
                feedbackLayout.setEnabled(true);
            }

            if (feedbackDialog != null) {
                // Passes the current state to the dialog before the user can open it.
                feedbackDialog.updateState(taskDivision.getTaskDivisionState());
            }

        } else {
            finish();
        }
    }

    /**
     * Follows the same single-request rule as the list's loadData: the first call creates the
     * updater and skips the busy check, and later calls are dropped while requestTask is not idle.
     * Example: if the dialog is used twice quickly, only the first state is sent while its request
     * is still running.
     */
    void submitState(String state) {
        // 只允许加载一个数据请求任务
        if (stateUpdater == null) {
            stateUpdater = new StateUpdater();
        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        stateUpdater.setTaskState(state);
        if (requestTask == null) {
            requestTask = new GenericManager<>(stateUpdater);
        }
        requestTask.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The feedback row is the only view that registers this listener.
        if (id == R.id.llFeedback) {
            feedbackDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // requestTask is null if no state was ever submitted.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Carries the chosen state from submitState to the background request. onFinished is empty, so
     * all outcome handling is in handleResult.
     */
    class StateUpdater implements LoadCallback {

        public String taskState;

        public void setTaskState(String taskState) {
            this.taskState = taskState;
        }

        public StateUpdater() {
        }

        @Override
        public Object loadInBackground() {
            return requestData();
        }

        @Override
        public void onResult(Object object) {
            handleResult((ResData)object);
        }

        @Override
        public void onFinished() {
        }

        public ResData requestData() {
            // Sends a new TaskDivisionVO with just the task's ID and the chosen state set, passed
            // to sendCommitWithAuth as its toString text.
            TaskDivisionVO taskDivisionVO = new TaskDivisionVO();
            taskDivisionVO.setId(taskDivision.getId());
            taskDivisionVO.setTaskDivisionState(taskState);
            HttpUtil httpUtil = new HttpUtil();
            ResData resData =
                httpUtil.sendCommitWithAuth(TaskDivisionInfoActivity.this, "https://iot.example/api/task_divisions",
                    taskDivisionVO.toString(), false);
            return resData;
        }

        public void handleResult(ResData resData) {
            // Any code other than CODE_CREATED shows a failure toast and leaves the screen open,
            // so another state can be chosen.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast("更新失败");
            } else {
                showToast("更新成功");
                // The list screen checks only the request code, so this return makes it show its
                // refresh indicator.
                setResult(1, new Intent()); //修改状态后刷新整个列表
                finish();
            }
        }
    }
}
