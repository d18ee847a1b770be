/*
 * Lets the user stop phone and/or SMS notifications for one device notification. The notification
 * comes from the intent or saved state, and initData shows a one-line summary of device, point and
 * type. The OK button requires at least one channel ticked, then submitNoPush runs the inner
 * NoPushTask through a GenericManager. The task's load builds the parameters from the notification
 * and the current checkbox state and makes an authenticated PUT. Its onResult toasts the server
 * message and closes the screen on the created code, and onFinished dismisses the progress dialog.
 */
package com.calratro.iot.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.NoPushParams;

public class UnsubscribeAgreementActivity extends BaseCompatActivity implements View.OnClickListener {
    private CheckBox telCheckBox;//电话通知
    private CheckBox smsCheckBox;//短信通知
    private TextView contentView;
    private TextView unsubscribeInfoView;//退订设备的信息

    NotifiesVO notifyData;
    private GenericManager manager;
    private NoPushTask task;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (notifyData != null) {
            outState.putSerializable("extra_data", notifyData);
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_data")) {
            notifyData = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsubscribe_agreement);
        setupToolbar(true);
        initData();

    }
    @Override
    protected void setupToolbar(boolean homeAsUpEnabled) {
        super.setupToolbar(homeAsUpEnabled);
        telCheckBox = (CheckBox) findViewById(R.id.ckbTel);
        smsCheckBox = (CheckBox) findViewById(R.id.ckbSms);
        contentView = (TextView) findViewById(R.id.tvContent);
        unsubscribeInfoView = (TextView) findViewById(R.id.tvUnsubscribeInfo);
        View okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }
    private void initData() {
        setTitle(R.string.message_center_unsubscribe_agreement);
        Intent intent = getIntent();
        if(intent.hasExtra("extra_data")) {
            this.notifyData = (NotifiesVO) intent.getSerializableExtra("extra_data");
        }
        // Assumes a notification was passed. Blank parts are skipped and the rest joined with four
        // spaces, e.g. device "A", blank point, type "T" gives "A    T".
        String deviceName = this.notifyData.getDeviceName();
        String parentName = this.notifyData.getPartName();
        String pointName = this.notifyData.getPointName();
        String typeName = this.notifyData.getType();
        StringBuilder builder = new StringBuilder();
        if(StringUtils.isNotBlank(deviceName)){
            builder.append(deviceName).append("    ");
        }
        if(StringUtils.isNotBlank(pointName)){
            builder.append(pointName).append("    ");
        }
        if(StringUtils.isNotBlank(typeName)){
            builder.append(typeName);
        }
        unsubscribeInfoView.setText(builder.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            if(!telCheckBox.isChecked() && !smsCheckBox.isChecked()){
                showToast("电话通知和短信通知至少选一个");
            }else{
                submitNoPush(this.notifyData);
            }
        }
    }

    private void submitNoPush(NotifiesVO nifyData) {
        // The task and manager are built once and reused; while the manager is busy a tap is
        // ignored, and each accepted tap refreshes the task's notification.
        if (this.task == null) {
            this.task = new NoPushTask();
        } else if (this.manager != null && !this.manager.isIdle()) {
            // 任务正在执行
            return;
        }
        this.task.setNotifyData(nifyData);
        if (this.manager == null) {
            this.manager = new GenericManager<>(this.task);
        }
        showProgress("正在提交···");
        this.manager.execute();
    }


    @Override
    protected void onDestroy() {
        // Cancels the manager's work before the activity is torn down.
        if(this.manager!=null) {
            this.manager.cancelAll();
        }
        super.onDestroy();
    }

    public static void start(Context context, NotifiesVO notifyData) {
        Intent intent = new Intent(context, UnsubscribeAgreementActivity.class);
        intent.putExtra("extra_data", notifyData);
        context.startActivity(intent);
    }


    /**
     * Inner class so load can read the outer checkboxes and context and onResult can finish the
     * activity.
     */
    class NoPushTask implements LoadCallback {
        NotifiesVO notifyData;
        public void setNotifyData(NotifiesVO nifyData) {
            this.notifyData = nifyData;
        }

        @Override
        public Object load() {
            return buildRequest();
        }

        public ResData buildRequest() {
            NoPushParams params = new NoPushParams();
            // Device id and type are copied as strings only when non-null, and the tid is copied
            // as is, all only when aggregate details exist.
            if(this.notifyData.getAggDetails()!=null) {
                if (this.notifyData.getAggDetails().getDeviceId() != null)
                    params.setDeviceId("" + this.notifyData.getAggDetails().getDeviceId());
                if (this.notifyData.getAggDetails().getType() != null)
                    params.setType("" + this.notifyData.getAggDetails().getType());
                params.setTid(this.notifyData.getAggDetails().getTid());
            }
            // Block type is always "3". Block way is "1" for phone only, "2" for SMS only and "0"
            // for both; onClick blocks the case with neither ticked.
            params.setBlockType("3");
            if(telCheckBox.isChecked() && !smsCheckBox.isChecked()) { //仅电话通知生效
                params.setBlockWay("1");
            }else if(!telCheckBox.isChecked() && smsCheckBox.isChecked()) { //仅短信通知生效
                params.setBlockWay("2");
            }else if(telCheckBox.isChecked() && smsCheckBox.isChecked()) {
                params.setBlockWay("0");//全部屏蔽
            }
            HttpUtil httpUtil = new HttpUtil();
            return httpUtil.putWithAuth(context, "https://server.example/app/message_center/no_push", params.toString());
        }

        @Override
        public void onResult(Object data) {
            handleResult((ResData) data);
        }

        public void handleResult(ResData resData) {
            // The server message is shown either way, but only the created code closes the screen.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                UnsubscribeAgreementActivity.this.showToast(resData.getMessage());
            } else {
                UnsubscribeAgreementActivity.this.showToast(resData.getMessage());
                finish();
            }
        }

        @Override
        public void onFinished() {
            // Dismisses the progress dialog opened in submitNoPush.
            dismissProgressDialog();
        }
    }
}
