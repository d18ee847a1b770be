/*
 * Form for filing a repair request against one device notification, optionally with a shield
 * (block) setting. Intent extras, or saved state, fill the notification, message type, type key,
 * ids and block state, and initData uses them to decide whether the shield section is shown and
 * usable. Checkbox and radio listeners enable or disable the shield-method radios and show or hide
 * the duration group. The complete button validates the date and reason, then either submits
 * directly or first shows an agreement dialog. submitHandle builds the parameters and hands them
 * to a lazily created RequestManager whose results go to a RepairCallback.
 */
package com.calratro.iot.user.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.message.dialog.ShieldAgreementDialog;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.MessageType;
import com.calratro.iot.user.vo.params.BusiDataHandleParams;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;

public class RepairsActivity extends BaseCompatActivity implements View.OnClickListener {

    private NotifiesVO notifyData;
    private MessageType messageType;
    private String typeKey;
    private String extraIds;
    /**
     * Block state of the target; 0 means it is not yet blocked and may be shielded here, any other
     * value locks the shield checkbox.
     */
    private int blockState;
    private LinearLayout shieldLayout;//屏蔽部分
    private CheckBox selectMethodBox;//是否选择屏蔽方式
    private EditText repairCauseEdit;//报修原因
    private TextView solveDayView;
    private RadioButton oneRadio;
    private RadioButton twoRadio;
    private RadioGroup shieldMethodGroup;
    private TextView shieldTimeView;
    private RadioButton oneDayRadio;
    private RadioButton sevenDayRadio;
    private RadioButton fifteenDayRadio;
    private RadioButton thirtyDayRadio;
    private RadioGroup shieldDayGroup;

    private RequestManager requestManager;
    private ShieldAgreementDialog agreementDialog;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so these values replace those read from the intent, but initData is
        // not run again, so the views keep the setup done from the intent.
        if (savedInstanceState.containsKey("extra_data")) {
            notifyData = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_navtype")) {
            messageType = MessageType.getType(savedInstanceState.getInt("extra_navtype"));
        }
        if (savedInstanceState.containsKey("key_type")) {
            typeKey = savedInstanceState.getString("key_type");
        }
        if (savedInstanceState.containsKey("extra_ids")) {
            extraIds = savedInstanceState.getString("extra_ids");
        }
        // Read without a containsKey check; Bundle.getInt yields 0 when the key is absent, which
        // is the "not blocked" value.
        blockState = savedInstanceState.getInt("extra_block_state");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.notifyData != null) {
            outState.putSerializable("extra_data", this.notifyData);
        }
        if (this.messageType != null) {
            // The type is stored as its int code and rebuilt on restore through
            // MessageType.getType.
            outState.putInt("extra_navtype", this.messageType.getType());
        }
        if (StringUtils.isNotBlank(typeKey)) {
            outState.putString("key_type", typeKey);
        }
        if (StringUtils.isNotBlank(extraIds)) {
            outState.putString("extra_ids", extraIds);
        }
        outState.putInt("extra_block_state", blockState);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs);
        // setupToolbar must run first because it binds the views that initDatePicker (date text)
        // and initData (shield layout and checkbox) use.
        setupToolbar(true);
        initDatePicker();
        initData();//统一加载页面数据

    }
    @Override
    protected void setupToolbar(boolean homeAsUpEnabled) {
        super.setupToolbar(homeAsUpEnabled);
        shieldLayout = (LinearLayout) findViewById(R.id.llShilding);
        solveDayView = (TextView) findViewById(R.id.tvSolveDay);solveDayView.setOnClickListener(this);
        selectMethodBox = (CheckBox) findViewById(R.id.ckbSelectMethod);
        oneRadio = (RadioButton) findViewById(R.id.rbOne);
        twoRadio = (RadioButton) findViewById(R.id.rbTwo);
        shieldMethodGroup = (RadioGroup) findViewById(R.id.rgShieldMethod);
        shieldTimeView = (TextView) findViewById(R.id.tvSelectShieldTime);
        oneDayRadio = (RadioButton) findViewById(R.id.rbOneDay);
        sevenDayRadio = (RadioButton) findViewById(R.id.rbSevenDay);
        fifteenDayRadio = (RadioButton) findViewById(R.id.rbFifteenDay);
        thirtyDayRadio = (RadioButton) findViewById(R.id.rbThirtyDay);
        shieldDayGroup = (RadioGroup) findViewById(R.id.rgShieldDay);
        repairCauseEdit= (EditText) findViewById(R.id.etRepairCause);
        Button completeButton = (Button) findViewById(R.id.btnComplete);
        completeButton.setOnClickListener(this);

        // Starts with the method radios disabled and the duration views hidden until the shield
        // checkbox is ticked; the duration radios' enabled flags are not touched here.
        resetShieldViews(shieldMethodGroup);
        // Ticking re-enables the method radios and, if the second method is already chosen, also
        // reveals and enables the duration radios. Unticking only hides and disables again; the
        // radios keep their checked state, which submitHandle ignores while the box is unticked.
        selectMethodBox.setOnCheckedChangeListener((buttonView,isChecked)->{
            if(isChecked){
                for(int i = 0; i < shieldMethodGroup.getChildCount();i++) {
                    View blockway = shieldMethodGroup.getChildAt(i);
                    blockway.setEnabled(true);
                }
                if(twoRadio.isChecked()){
                    shieldTimeView.setVisibility(View.VISIBLE);
                    shieldDayGroup.setVisibility(View.VISIBLE);
                    for(int j =0;j < shieldDayGroup.getChildCount();j++) {
                        View blocktime = shieldDayGroup.getChildAt(j);
                        blocktime.setEnabled(true);
                    }
                }
            }else{
                resetShieldViews(shieldMethodGroup);
            }
        });
        // The first method hides and disables the duration radios; the second shows and enables
        // them. The isChecked tests skip the callback fired for the radio being unchecked.
        shieldMethodGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.rbOne) {
                if (oneRadio.isChecked()) {
                    shieldTimeView.setVisibility(View.GONE); //隐藏时间选择
                    shieldDayGroup.setVisibility(View.GONE);//隐藏时间组
                    for(int j =0;j < shieldDayGroup.getChildCount();j++) {
                        View blocktime = shieldDayGroup.getChildAt(j);
                        blocktime.setEnabled(false);
                    }
                }
            } else if (checkedId == R.id.rbTwo) {
                if (twoRadio.isChecked()) {
                    shieldTimeView.setVisibility(View.VISIBLE); //显示时间选择
                    shieldDayGroup.setVisibility(View.VISIBLE);//显示时间组
                    for(int j =0;j < shieldDayGroup.getChildCount();j++) {
                        View blocktime = shieldDayGroup.getChildAt(j);
                        blocktime.setEnabled(true);
                    }
                }
            }
        }));

    }
    /**
     * Disables only the children of the group passed in, while always hiding the duration label
     * and group.
     */
    private void resetShieldViews(RadioGroup group) {
        shieldTimeView.setVisibility(View.GONE);
        shieldDayGroup.setVisibility(View.GONE);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    DatePickerDialog datePicker;
    /*
     * 时间选择器设置
     * */
    private void initDatePicker() {
        // The picker range is fixed by two date strings parsed to milliseconds.
        long beginTimestamp = DateFormatUtils.toMillis("2009-05-01", false);
        long endTimestamp = DateFormatUtils.toMillis("2100-05-01", false);
        datePicker = new DatePickerDialog(this,timestamp ->onDateSelected(timestamp), beginTimestamp, endTimestamp);
        // 不显示时和分
        datePicker.setShowHour(false);
        datePicker.setShowMinute(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);
        // Defaults the completion date to today and sets planRepairTime to now, so a submit
        // without opening the picker still sends a time.
        solveDayView.setText(com.calratro.iot.user.util.DateUtils.getToday());
        planRepairTime = System.currentTimeMillis();
    }

    private long planRepairTime;
    private void onDateSelected(long timestamp) {
        String date= DateFormatUtils.format(timestamp,false);
        // A negative day count from today to the picked date means the date is in the past; it is
        // rejected with a toast and the previous date and planRepairTime stay in place.
        if(com.calratro.iot.user.util.DateUtils.daysBetween(com.calratro.iot.user.util.DateUtils.getToday(),date) < 0) {
            showToast("要求完成时间不能早于今天");//提示用户选择的时间早于今天！
        }else {
            planRepairTime = timestamp;
            solveDayView.setText(date);
        }
    }

    private void initData() {
        setTitle(R.string.title_activity_repair);
        Intent intent = getIntent();

        // The type code is read only when a notification is passed, with -1 as the default handed
        // to MessageType.getType.
        if (intent.hasExtra("extra_data")) {
            this.notifyData = (NotifiesVO) getIntent().getSerializableExtra("extra_data");
            this.messageType = MessageType.getType(getIntent().getIntExtra("extra_navtype", -1));
            if(this.notifyData!=null && StringUtils.isNotBlank(this.notifyData.getDeviceName())) {
                setTitle(this.notifyData.getDeviceName());
            }
        }
        if (intent.hasExtra("extra_ids")) {
            this.extraIds = intent.getStringExtra("extra_ids");
        }
        if (intent.hasExtra("extra_block_state")) {
            this.blockState = intent.getIntExtra("extra_block_state", 0);
        }
        if (intent.hasExtra("key_type")) {
            this.typeKey = intent.getStringExtra("key_type");
            // The key only fills in the type when none usable came from the intent. For example,
            // key "3" with no type code gives FAILURE, while an unlisted key leaves the type as it
            // was.
            if(this.typeKey!=null && (this.messageType==null || this.messageType==MessageType.UNKNOWN)) {
                switch (this.typeKey) {
                    case "0":
                        this.messageType=MessageType.FIREALARM;//火警
                        break;
                    case "1":
                        this.messageType=MessageType.ALARM;//告警
                        break;
                    case "2":
                        this.messageType=MessageType.WARNING;//预警
                        break;
                    case "3":
                        this.messageType=MessageType.FAILURE;//故障
                        break;
                    case "9":
                        this.messageType = MessageType.HIDDENHAZARDS;//消防隐患
                        break;
                }

            }
        }

// 消防隐患
        if("9".equals(this.typeKey)) {
            // Key "9" hides the shield section and locks the checkbox, so such requests always go
            // out with block flag "0".
            selectMethodBox.setEnabled(false);
            shieldLayout.setVisibility(View.GONE);
        }else{
            shieldLayout.setVisibility(View.VISIBLE);
            if(this.blockState == 0){
                selectMethodBox.setEnabled(true);
            }else{
                selectMethodBox.setEnabled(false);  //被屏蔽了不能屏蔽
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnComplete) { // 完成
            submitRepair();
        } else if (id == R.id.tvSolveDay) { // 选择日期
            String nowDate = com.calratro.iot.user.util.DateUtils.getToday();
            // The picker opens on the date already shown, falling back to today when the text is
            // blank.
            String current = StringUtils.isNotBlank(solveDayView.getText().toString()) ? solveDayView.getText().toString() : nowDate;
            datePicker.show(current);
        }
    }
    private void submitRepair() {
        // Both values are trimmed; the date is checked first and the first empty value shows a
        // toast and stops the submit.
        String repairTime = solveDayView.getText().toString().trim();
        String repairCause = repairCauseEdit.getText().toString().trim();

        if(TextUtils.isEmpty(repairTime)) {
            showToast("要求完成时间不能为空");
            return;
        }
        if(TextUtils.isEmpty(repairCause)) {
            showToast("请输入报修原因");
            return;
        }

         // With shielding chosen, nothing is sent until the agreement dialog is confirmed.
         if(selectMethodBox.isChecked()){  //选中屏蔽
            showAgreementDialog();
        }else{
            //不屏蔽
            submitHandle();
        }
    }

    private void showAgreementDialog(){
        // A new dialog is built on each submit, replacing the previous reference.
        this.agreementDialog = new ShieldAgreementDialog(context);
        this.agreementDialog.setOkClickListener(this::onAgreementConfirm);
        this.agreementDialog.show();
    }

    private void onAgreementConfirm(View view) {
        // The request is sent only when the agreement is ticked, and the dialog then closes.
        // Otherwise the dialog stays open with a toast.
        if (this.agreementDialog.isAgreed()) {
            submitHandle();
            dismissAgreementDialog();
        } else {
            showToast("请勾选我已阅读本协议");
        }
    }

    private void dismissAgreementDialog() {
        if (this.agreementDialog != null) {
            this.agreementDialog.dismiss();
        }
    }

    /**
     * The RequestManager is created on the first submit. Later calls return early while it is
     * busy, so repeated taps do not send duplicate requests.
     */
    private void submitHandle() {
        // 请求后台报警处置接口
        if(requestManager==null){
            requestManager = new RequestManager(this, new RepairCallback(this));
        } else if(!requestManager.isIdle()){
            return;
        }
        showProgress("正在提交···");

        // Maps the message type to the server's type string; null, UNKNOWN or any other type falls
        // back to "fire", e.g. HIDDENHAZARDS gives "hiddenHazard".
        String msgType="fire";
        if (messageType == MessageType.FIREALARM) {//火警
            msgType="flamingFire";
        }else if(messageType== MessageType.ALARM) {//告警
            msgType="fire";
        }else if(messageType == MessageType.WARNING) {//预警
            msgType="warn";
        }else if(messageType == MessageType.FAILURE) {//故障
            msgType="fault";
        }else if(messageType == MessageType.HIDDENHAZARDS) {//隐患
            msgType="hiddenHazard";
        }

        BusiDataHandleParams bdhps = new BusiDataHandleParams();
        // With shielding on, the first method sends block type "2". The second sends type "1" plus
        // a day count, e.g. the seven-day radio gives end time "7". If no method radio is checked,
        // only the flag is set.
        if(selectMethodBox.isChecked()){//屏蔽
            bdhps.setBlockFlag("1");
                if (oneRadio.isChecked()) {
                    bdhps.setBlockType("2");//永久屏蔽
                }else if(twoRadio.isChecked()) {
                    bdhps.setBlockType("1");//指定屏蔽
                    if(oneDayRadio.isChecked()) {
                        bdhps.setEndTime("1");
                    }else if(sevenDayRadio.isChecked()) {
                        bdhps.setEndTime("7");
                    }else if(fifteenDayRadio.isChecked()) {
                        bdhps.setEndTime("15");
                    }else if(thirtyDayRadio.isChecked()) {
                        bdhps.setEndTime("30");
                    }
                }
        }else {
            bdhps.setBlockFlag("0");//不屏蔽
        }
        // Requires notifyData to have been supplied by the intent or saved state; the handle state
        // is always "3" and the repair time is the millisecond value kept by the picker.
        bdhps.setAggDetails(notifyData.getAggDetails());
        bdhps.setPlanRepairTime(planRepairTime);
        bdhps.setRepairReason(repairCauseEdit.getText().toString().trim());
        bdhps.setHandleState("3");
        bdhps.setMsgType(msgType);
        // The parameters are sent as their toString form; the response is handled by the
        // RepairCallback given at construction.
        requestManager.execute("https://server.example/app/message_center/handle", null, bdhps.toString(), false);

    }


    /**
     * Launches only when the context is a DeviceMsgDetailActivity, so the result returns there
     * under requestCode; any other context starts nothing.
     */
    public static void start(Context context, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, RepairsActivity.class);
        intent.putExtras(extras);
        if (context instanceof DeviceMsgDetailActivity) {
            ((DeviceMsgDetailActivity) context).startActivityForResult(intent, requestCode);
        }
    }
}
