/*
 * Creates, shows and edits one timed open/close task for a group of switch devices. initData reads
 * the intent extras and picks a mode from taskType. "0" gives a blank, editable form with a save
 * menu. Any other value shows an existing task read-only, loads its devices from the server, and
 * offers an edit menu that unlocks the form. The form state lives in shared fields and views:
 * operVal/offState, startTime, the repeat label, the weekday checkboxes and the adapter's device
 * list. validateTask, saveTask and updateTask each read that state to build an AirTimingTasksVO.
 * Device picking goes through SelectDeviceActivity, and its result replaces the adapter's list.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter.TimeDeviceAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.RequestManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.AirTimingTasksVO;
import com.calratro.iot.user.vo.DeviceListVO;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TimeFenVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.AirSwichParams;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.TimingTaskDatePicker;
import com.calratro.iot.user.widget.dialog.TimingDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 新建定时任务
 */
public class AddTimingTaskActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Shows the chosen start time. It holds the full date-time in single mode but only the time
     * part for a defaulted repeat task. Toggling the repeat row blanks it, and a blank label stops
     * validateTask and updateTask with a toast.
     */
    TextView timeText;
    private TextView weekText;
    /**
     * Its text, "单次" or "重复", is the only record of the repeat mode. initDatePicker, onClick,
     * validateTask, saveTask and updateTask all compare against these literal strings, so changing
     * the label text changes the mode logic.
     */
    TextView repeatText;
    private TextView selectText;
    private RelativeLayout onLayout;
    private ImageView onIcon;
    private RelativeLayout offLayout;
    private ImageView offIcon;
    private LinearLayout repeatLayout;
    private LinearLayout timeLayout;
    private LinearLayout weekLayout;
    EditText nameInput;
    /**
     * Every child is cast to CheckBox wherever it is read. Child 0 maps to week code "7", the last
     * child to "6", and each middle child to its own index. With seven boxes, indexes 1 to 5 give
     * "1" to "5".
     */
    LinearLayout weekSelectLayout;
    private RelativeLayout  weekPanel;

    private TimingTaskDatePicker datePicker;

    /**
     * Casts the caller to BaseCompatActivity, so any other Context type throws ClassCastException.
     * The args bundle, when given, is copied onto the intent as extras before the target is
     * started for a result under requestCode.
     */
    public static void launch(Context from, Class<?> to, Bundle args, int requestCode) {
        Intent intent = new Intent(from, to);
        if (args != null) {
            intent.putExtras(args);
        }
        BaseCompatActivity activity = (BaseCompatActivity) from;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("extra_deviceid", deviceId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
    }

    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar, because setupToolbar looks up every view
        // with findViewById.
        setContentView(R.layout.activity_air_switch_add_timing_task);
        setupToolbar(true);
        initData();
    }

    /**
     * Besides the base toolbar setup, this binds every view and builds the device adapter.
     * initData reads deviceAdapter, so onCreate must call this first.
     */
    @Override
    protected void setupToolbar(boolean showColor) {
        super.setupToolbar(showColor);
        timeText=findViewById(R.id.tvTime);
        timeLayout=findViewById(R.id.llTime);
        timeLayout.setOnClickListener(this);

        onIcon=findViewById(R.id.ivOn);
        onLayout=findViewById(R.id.rlOn);
        onLayout.setOnClickListener(this);
        offIcon=findViewById(R.id.ivOff);
        offLayout=findViewById(R.id.rlOff);
        offLayout.setOnClickListener(this);
        weekText=findViewById(R.id.tvWeek);
        weekLayout=findViewById(R.id.llWeek);
        weekSelectLayout=findViewById(R.id.llWeekSelect);
        weekLayout.setOnClickListener(this);
        repeatText=findViewById(R.id.tvChong);
        repeatLayout=findViewById(R.id.llChong);
        nameInput=findViewById(R.id.edName);
        repeatLayout.setOnClickListener(this);
        weekPanel = findViewById(R.id.relWeek);
        selectText=findViewById(R.id.tvSelect);
        selectText.setOnClickListener(this);
        deviceRecycler=findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceRecycler.setLayoutManager(layoutManager);
        // The adapter starts in mode 0 (read only). initData switches it to 1 when the
        // screen is for a new task.
        deviceAdapter=new TimeDeviceAdapter(0);
        deviceRecycler.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemChildClickListener(new TaskDeleteItemListener(this));
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        // Each extra is optional. Without "key_title", taskType stays "0" and the screen opens as
        // a new task. Without "extra_datas", timingTask stays null and fillForm fills in defaults.
        if (intent != null && intent.hasExtra("extra_data")) {
            timeFenList = (List<TimeFenVO>) intent.getSerializableExtra("extra_data");
        }
        if (intent != null && intent.hasExtra("extra_datas")) {
            timingTask = (TimeFenVO)intent.getSerializableExtra("extra_datas");
        }
        if (intent != null && intent.hasExtra("key_title")) {
            taskType = intent.getStringExtra("key_title");
        }
        if (intent != null && intent.hasExtra("key_cache_banners")) {
            pollutionSource=(PollutionSourceVO)intent.getSerializableExtra("key_cache_banners");
        }
        // Built here once per screen. It is not referenced anywhere else in this class.
        progressDialog2 = new TimingDialog(this);
        if("0".equals(taskType)){
            setTitle("新建定时分合");
            setFormEnabled(true);
            deviceAdapter.setEditMode(1);
        }else{
            // Detail mode needs timingTask to be non-null, because requestDevices reads
            // timingTask.getId() when the load runs.
            setTitle("定时分合详情");
            setFormEnabled(false);
            // The reply is applied in DeviceLoadTask.handleDevices. When the reply has at least
            // one device, that list replaces whatever fillForm put in the adapter from timingTask.
            loadDeviceList();
            deviceAdapter.setEditMode(0);
        }
        deviceAdapter.notifyDataSetChanged();
        initDatePicker();
        // This runs after initDatePicker, so the picker is built while repeatText still holds
        // its layout text. Once fillForm changes repeatText, the picker is rebuilt only
        // when the repeat row is toggled.
        fillForm();
    }

    /**
     * With no task, the default time is now plus 300000 ms, so 10:00:00 becomes 10:05:00, and "on"
     * is preselected. With a task, every field is copied from timingTask, including its device
     * list.
     */
    private void fillForm() {
        if(timingTask==null){
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String dateStr=sdf.format(System.currentTimeMillis()+300000L);//默认设置时间后5分钟
            timeText.setText(dateStr);
            startTime=dateStr;
            operVal=1;
            offState=0;
            setToggleState(1, R.drawable.ic_radio_button_checked_black_24dp, 0, R.drawable.ic_radio_button_unchecked_black_24dp);
        }else{
            if(timingTask!=null){
                deviceAdapter.setNewData(timingTask.getDeviceList());
                nameInput.setText(timingTask.getName());
                // Only periodType "0" counts as single. Any other value, null included, takes the
                // repeat branch.
                if("0".equals(timingTask.getPeriodType())){
                    repeatText.setText("单次");
                    weekPanel.setVisibility(View.GONE);
                    weekLayout.setVisibility(View.GONE);
                    if(StringUtils.isNotBlank(timingTask.getStartTime())){
                        timeText.setText(timingTask.getStartTime());
                        startTime=timingTask.getStartTime();
                    }else{
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        //默认设置时间后5分钟
                        String dateStr=sdf.format(System.currentTimeMillis()+300000L);
                        timeText.setText(dateStr);
                        startTime= dateStr;
                    }
                }else{
                    repeatText.setText("重复");
                    weekPanel.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.VISIBLE);
                    // A stored start time is shown unchanged, whether it is a full date-time or a
                    // bare time. updateTask accepts both forms through its contains(" ") check.
                    if(StringUtils.isNotBlank(timingTask.getStartTime())){
                        timeText.setText(timingTask.getStartTime());
                        startTime=timingTask.getStartTime();
                    }else{
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        //默认设置时间后5分钟
                        String dateStr= sdf.format(System.currentTimeMillis()+300000L);
                        // In repeat mode the label shows only the part after the space, so
                        // "yyyy-MM-dd 08:30:00" displays "08:30:00". startTime keeps the full
                        // string for the request builders to split again.
                        String [] dataS=dateStr.split(" ");
                        if(dataS[1]!=null){
                            timeText.setText(dataS[1]);
                        }
                        startTime= dateStr;
                    }
                }
                // Only operval "1" selects "on". Blank, null or any other value selects "off".
                if(StringUtils.isNotBlank(timingTask.getOperval()) && "1".equals(timingTask.getOperval())) {
                    operVal=1;
                    offState=0;
                    setToggleState(1, R.drawable.ic_radio_button_checked_black_24dp, 0, R.drawable.ic_radio_button_unchecked_black_24dp);
                } else{
                    operVal=0;
                    offState=1;
                    setToggleState(0, R.drawable.ic_radio_button_unchecked_black_24dp, 1, R.drawable.ic_radio_button_checked_black_24dp);
                }
                // Matching uses String.contains, so a week string such as "7,1,3" ticks boxes 0, 1
                // and 3. Boxes are only ever ticked here, never cleared.
                if(StringUtils.isNotBlank(timingTask.getWeek())){
                    for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
                        CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
                        if (i==0) {
                            if (timingTask.getWeek().contains("7")) {
                                chk.setChecked(true);
                            }
                        } else if (i==weekSelectLayout.getChildCount()-1) {
                            if (timingTask.getWeek().contains("6")) {
                                chk.setChecked(true);
                            }
                        } else {
                            if (timingTask.getWeek().contains(i + "")) {
                                chk.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns editing on or off for the form's inputs and weekday boxes.
     * The week row and the device-delete click are left alone; the adapter's edit mode handles
     * those.
     */
    private void setFormEnabled(boolean isEnable){
        nameInput.setEnabled(isEnable);
        repeatLayout.setEnabled(isEnable);
        timeLayout.setEnabled(isEnable);
        onLayout.setEnabled(isEnable);
        offLayout.setEnabled(isEnable);
        selectText.setEnabled(isEnable);
        for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
            CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
            chk.setEnabled(isEnable);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Switching mode blanks the time because the two modes store it in different forms.
            // The picker is then rebuilt so its mode follows the new label.
            case R.id.llChong://重复
                timeText.setText("");
                if("单次".equals(repeatText.getText().toString())){
                    repeatText.setText("重复");
                    weekPanel.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.VISIBLE);
                    initDatePicker();
                }else if("重复".equals(repeatText.getText().toString())){
                    repeatText.setText("单次");
                    weekPanel.setVisibility(View.GONE);
                    weekLayout.setVisibility(View.GONE);
                    //重置选择日期
                    for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
                        CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
                        chk.setChecked(false);
                    }
                    initDatePicker();
                }
                break;
            case R.id.llTime:
                // The picker always opens at the current minute from DateUtils.getNowMinute, not
                // at the time already shown. The chosen value goes to the DateSelectHandler set up
                // in initDatePicker.
                String time=DateUtils.getNowMinute();
                datePicker.show(time);
                break;
            case R.id.rlOff://关闭
                // Every setToggleState call in this class passes the pair 1/0 or 0/1, so operVal
                // and offState always hold opposite values. Either row therefore just flips the
                // selection: with "on" selected, tapping either row selects "off".
                if(offState==0){
                    setToggleState(0, R.drawable.ic_radio_button_unchecked_black_24dp, 1, R.drawable.ic_radio_button_checked_black_24dp);
                }else{
                    setToggleState(1, R.drawable.ic_radio_button_checked_black_24dp, 0, R.drawable.ic_radio_button_unchecked_black_24dp);
                }
                break;
            case R.id.rlOn://开启
                if(operVal==0){
                    setToggleState(1, R.drawable.ic_radio_button_checked_black_24dp, 0, R.drawable.ic_radio_button_unchecked_black_24dp);
                }else{
                    setToggleState(0, R.drawable.ic_radio_button_unchecked_black_24dp, 1, R.drawable.ic_radio_button_checked_black_24dp);
                }
                break;
            case R.id.tvSelect:
                //选择设备
                Intent it = new Intent(AddTimingTaskActivity.this, com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch.SelectDeviceActivity.class);
                // The current device list is passed only when it is non-empty. The task and
                // key_type 1 are added only after the edit menu has set editMode to 1.
                List<TimeFenVO.deviceListData> data=deviceAdapter.getData();
                if(data!=null&&data.size()>0){
                    it.putExtra("extra_datas", (Serializable) data);
                }
                if(editMode==1){
                    it.putExtra("key_type",1);
                    it.putExtra("extra_data",timingTask);
                }
                // Uses the field requestCode, which is 3. onActivityResult matches that with a
                // literal 3, so the two must stay equal.
                startActivityForResult(it, requestCode);
                break;
        }
    }

    /**
     * The parameter offState hides the field of the same name, which is why the field is written
     * through this. operVal is the value later sent as operval.
     */
    private void setToggleState(int onOperval,int onIconRes,int offState,int offIconRes){
        operVal=onOperval;
        onIcon.setImageResource(onIconRes);
        this.offState=offState;
        offIcon.setImageResource(offIconRes);
    }

    //定时时间
    private void initDatePicker(){
        long startDate = DateFormatUtils.toMillis("2009-05-01", false);
        long endDate = DateFormatUtils.toMillis("2100-05-01", false);
        datePicker = new TimingTaskDatePicker(this, new DateSelectHandler(this), startDate, endDate);
        datePicker.setScrollable(false);
        datePicker.setSingleMode(true);
        if("单次".equals(repeatText.getText().toString())){
            datePicker.setSingleMode(true);
        }else{
            datePicker.setRepeatMode(true);
        }
        datePicker.setShowHour(false);
        datePicker.setShowMinute(false);
    }

    /**
     * Created lazily on first use and reused afterwards. AddTaskCallback receives its response.
     */
    RequestManager validateRequest;

    //参数校验
    private void validateTask() {
        if (validateRequest == null) {
            validateRequest = new RequestManager(context, new AddTaskCallback(AddTimingTaskActivity.this));
        }
        AirTimingTasksVO params=new AirTimingTasksVO();
        params.setName(nameInput.getText().toString());
        params.setType("1");
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setOperval(operVal+"");
        // Single mode sends startTime whole. Repeat mode sends only the part after the space, so
        // "yyyy-MM-dd 08:30:00" becomes "08:30:00". A blank startTime leaves the start time unset.
        if("单次".equals(repeatText.getText().toString())){
            params.setPeriodType("0");
            params.setStartTime(startTime);
        }else{
            params.setPeriodType("1");
            if(StringUtils.isNotBlank(startTime)){
                String [] dataS=startTime.split(" ");
                params.setStartTime(dataS[1]);
            }
        }
        // Builds a comma list of the ticked weekdays using the same index-to-code mapping as
        // fillForm. For example, boxes 0, 1 and 6 ticked give "7,1,6,".
        StringBuilder week_paras = new StringBuilder();
        for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
            CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
            if (chk.isChecked()) {
                if (i==0) {
                    week_paras.append("7");
                    week_paras.append(",");
                } else if (i==weekSelectLayout.getChildCount()-1) {
                    week_paras.append("6");
                    week_paras.append(",");
                } else {
                    week_paras.append(i+"");
                    week_paras.append(",");
                }
            }
        }
        // The check reads the label text, not startTime, so a blanked label blocks the request
        // even if startTime still holds a value.
        if(!StringUtils.isNotBlank(timeText.getText().toString())){
            showToast("请选择时间");
        }else{
            // Single mode passes with no weekdays. Repeat mode needs at least one tick. The
            // trailing comma is then removed, so "7,1,6," becomes "7,1,6". With no ticks, week
            // stays "".
            if("单次".equals(repeatText.getText().toString())||week_paras.toString().length()!=0){
                String weekStr="";
                if(week_paras.toString().length()>0){
                    weekStr= week_paras.toString().substring(0,week_paras.toString().length()-1);
                }
                StringBuffer stringBuffer=new StringBuffer();
                List<TimeFenVO.deviceListData> datas = deviceAdapter.getData();
                String moduleSid=null;
                String moduleId=null;
                // Point ids are joined with commas and split back into an array, so ids a, b and c
                // give ["a","b","c"]. moduleId and moduleSid end up holding the last device's
                // values. With no devices, "".split(",") yields one empty string.
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (i== datas.size()-1) {
                            stringBuffer.append(datas.get(i).getPointId());
                        } else {
                            stringBuffer.append(datas.get(i).getPointId());
                            stringBuffer.append(",");
                        }
                        moduleId=datas.get(i).getModuleId();
                        moduleSid=datas.get(i).getModuleSid();
                    }
                }
                String[] names = stringBuffer.toString().split(",");
                params.setModuleId(moduleId);
                params.setPartIds(names);
                params.setWeek(weekStr);
                params.setModuleSid(moduleSid);
                showProgress("加载中···");
                validateRequest.execute("https://iot-platform.example/svc/air_switch_operation/validate", params.toString(), null, true, true);
            }else{
                showToast("请选择重复执行周期");
            }
        }
    }

    RequestManager submitRequest;

    /**
     * Builds the same request as validateTask but runs neither the time check nor the weekday
     * check. It posts to the main endpoint through AddTaskFinishCallback and shows the same
     * progress text.
     */
    final void saveTask() {
        if (submitRequest == null) {
            submitRequest = new RequestManager(context, new AddTaskFinishCallback(AddTimingTaskActivity.this));
        }
        AirTimingTasksVO params=new AirTimingTasksVO();
        params.setName(nameInput.getText().toString());
        params.setType("1");
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setOperval(operVal+"");
        if("单次".equals(repeatText.getText().toString())){
            params.setPeriodType("0");
            params.setStartTime(startTime);
        }else{
            params.setPeriodType("1");
            if(StringUtils.isNotBlank(startTime)){
                String [] dataS=startTime.split(" ");
                params.setStartTime(dataS[1]);
            }
        }
        StringBuilder week_paras = new StringBuilder();
        for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
            CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
            if (chk.isChecked()) {
                if (i==0) {
                    week_paras.append("7");
                    week_paras.append(",");
                } else if (i==weekSelectLayout.getChildCount()-1) {
                    week_paras.append("6");
                    week_paras.append(",");
                } else {
                    week_paras.append(i+"");
                    week_paras.append(",");
                }
            }
        }
        // Unlike validateTask and updateTask, an empty weekday selection is sent as "0" here, for
        // example for a single task.
        String weekStr="0";
        if(week_paras.toString().length()>0){
            weekStr= week_paras.toString().substring(0,week_paras.toString().length()-1);
        }
        StringBuffer stringBuffer=new StringBuffer();
        List<TimeFenVO.deviceListData> datas = deviceAdapter.getData();
        String moduleSid=null,moduleId=null;
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (i== datas.size()-1) {
                    stringBuffer.append(datas.get(i).getPointId());
                } else {
                    stringBuffer.append(datas.get(i).getPointId());
                    stringBuffer.append(",");
                }
                moduleId=datas.get(i).getModuleId();
                moduleSid=datas.get(i).getModuleSid();
            }
        }
        String[] names = stringBuffer.toString().split(",");
        params.setModuleId(moduleId);
        params.setPartIds(names);
        params.setWeek(weekStr);
        params.setModuleSid(moduleSid);
        showProgress("加载中···");
        submitRequest.execute("https://iot-platform.example/svc/air_switch_operation", params.toString());
    }

    //更新
    private void updateTask() {
        if (updateRequest == null) {
            updateRequest = new RequestManager(context, new UpdateTaskCallback(AddTimingTaskActivity.this));
        }
        AirTimingTasksVO params=new AirTimingTasksVO();
        params.setId(timingTask.getId());
        params.setName(nameInput.getText().toString());
        params.setType("1");
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setModuleId(timingTask.getModuleId());
        params.setOperval(operVal+"");
        if("单次".equals(repeatText.getText().toString())){
            params.setPeriodType("0");
            params.setStartTime(startTime);
        }else{
            // Repeat mode accepts both a full date-time and a bare time. "yyyy-MM-dd 08:30:00" is
            // cut to "08:30:00", while "08:30:00" is sent as it is.
            params.setPeriodType("1");
            if(StringUtils.isNotBlank(startTime)){
                if(startTime.contains(" ")){
                    String [] dataS=startTime.split(" ");
                    params.setStartTime(dataS[1]);
                }else{
                    params.setStartTime(startTime);
                }
            }
        }
        StringBuilder week_paras = new StringBuilder();
        for (int i = 0; i < weekSelectLayout.getChildCount(); i++) {
            CheckBox chk = (CheckBox) weekSelectLayout.getChildAt(i);
            if (chk.isChecked()) {
                if (i==0) {
                    week_paras.append("7");
                    week_paras.append(",");
                } else if (i==weekSelectLayout.getChildCount()-1) {
                    week_paras.append("6");
                    week_paras.append(",");
                } else {
                    week_paras.append(i+"");
                    week_paras.append(",");
                }
            }
        }
        if(!StringUtils.isNotBlank(timeText.getText().toString())){
            showToast("请选择时间");
        }else{
            if("单次".equals(repeatText.getText().toString())||week_paras.toString().length()!=0){;
                // Sends the ticked codes without the trailing comma, or "" when nothing is ticked.
                params.setWeek(week_paras.toString().length()>0?week_paras.toString().substring(0,week_paras.toString().length()-1):"");
                StringBuffer stringBuffer=new StringBuffer();
                List<TimeFenVO.deviceListData> datas = deviceAdapter.getData();
                String moduleSid=null;
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (i== datas.size()-1) {
                            stringBuffer.append(datas.get(i).getPointId());
                        } else {
                            stringBuffer.append(datas.get(i).getPointId());
                            stringBuffer.append(",");
                        }
                        moduleSid=datas.get(i).getModuleSid();
                    }
                }
                String[] names = stringBuffer.toString().split(",");
                params.setPartIds(names);
                params.setModuleSid(moduleSid);
                showProgress("加载中···");
                updateRequest.execute("https://iot-platform.example/svc/air_switch_operation/validate", params.toString(), null, true, true);
            }else{
                showToast("请选择重复执行周期");
            }
        }
    }
    /**
     * Created lazily on the first update and then reused.
     */
    RequestManager updateRequest;
    /**
     * 查询任务
     */
    GenericManager queryLoader;

    TimingDialog progressDialog2;
    private RecyclerView deviceRecycler;
    final void queryTask() {
        if (queryLoader == null) {
            // Built once with this activity and reused. onDestroy cancels it.
            queryLoader =new GenericManager<>(new TaskSubmitRequest(this));
        }
        queryLoader.execute();
    }

    /**
     * Allows only one device load at a time. When an earlier load's manager exists and has not
     * finished, the call returns without starting another. The callback and manager are each
     * created once and then reused.
     */
    private void loadDeviceList() {
        if (loadCallback == null) {
            loadCallback = new DeviceLoadTask();
        } else {
            GenericManager current = loader;
            if (current != null && !current.isFinished()) {
                return;
            }
        }
        if (loader == null) {
            loader = new GenericManager<>(loadCallback);
        }
        loader.execute();
    }

    private List<TimeFenVO> timeFenList = new ArrayList<TimeFenVO>();
    /**
     * Stays null for a new task. Its presence picks fillForm's branch, and updateTask and
     * requestDevices need it to be set.
     */
    TimeFenVO timingTask=null;
    /**
     * "0" means a new task. Any other value means details, and this field decides the title, menu,
     * editability and whether the save item acts.
     */
    private String taskType="0";

    private GenericManager loader;
    private DeviceLoadTask loadCallback;
    /**
     * Its data is the device list that every request builder reads and that onActivityResult
     * replaces.
     */
    TimeDeviceAdapter deviceAdapter;
    /**
     * 列表数据
     * */
    private List< TimeFenVO.deviceListData> devices=new ArrayList<>();
    private PollutionSourceVO pollutionSource;
    /**
     * Stays 0 until the edit menu sets it to 1. It is passed to the adapter and decides which
     * extras go to device selection.
     */
    private  int editMode=0;

    public  AddTimingTaskActivity(){
    }

    /**
     * load2 fetches the task's devices and onResult hands the reply to handleDevices.
     */
    class DeviceLoadTask implements LoadCallback {

        @Override
        public void onResult(Object result) {
            handleDevices((ResData) result);
        }

        @Override
        public Object load2() {
            return requestDevices();
        }

        @Override
        public void onFinished() {

        }

        /**
         * Asks for the parts of operation timingTask.getId() under the user's org, and returns the
         * response whatever its code. handleDevices does the success check.
         */
        public ResData requestDevices() {
            AirSwichParams params=new AirSwichParams();
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setOperationId(timingTask.getId());
            ResData result = HttpUtil.getWithAuth(AddTimingTaskActivity.this, "https://iot-platform.example/svc/air_switch_operation/airSwitch/part", params.toString());
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                return result;
            }
            return result;
        }

        /**
         * Success here is ErrorCodes.CODE_CREATED, and any other code shows the server message.
         * Each DeviceListVO maps to a device row: partName to pointName, partId to pointId and
         * operationId to moduleId. A null or empty list leaves the adapter as it was.
         */
        public void handleDevices(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            List<TimeFenVO.deviceListData> dates=new ArrayList<>();
            List<DeviceListVO> datas = parseJsonList(result.getData(), DeviceListVO.class);
            if(datas!=null&&datas.size()>0){
                for(int i=0;i<datas.size();i++){
                    TimeFenVO.deviceListData data=new TimeFenVO.deviceListData();
                    data.setModuleSid(datas.get(i).getModuleSid());
                    data.setPointName(datas.get(i).getPartName());
                    data.setModuleName(datas.get(i).getModuleName());
                    data.setPointId(datas.get(i).getPartId());
                    data.setPartProductNum(datas.get(i).getPartProductNum());
                    data.setSwitchPointState(datas.get(i).getSwitchPointState());
                    data.setModuleId(datas.get(i).getOperationId());
                    dates.add(data);
                }
                deviceAdapter.setNewData(dates);
            }
        }
    }

    private String selectedDate = null;
    /**
     * 1 means "on" is selected and 0 means "off". It is sent as the string operval.
     */
    int operVal=1;
    /**
     * Always the opposite of operVal, because every setToggleState call passes the pair 1/0 or
     * 0/1.
     */
    private int offState=0;
    public final int requestCode=3;

    @Override
    protected int getMenuResId() {
        // A new task gets the save menu and any other taskType gets the edit menu, matching the
        // two branches in initData.
        if("0".equals(taskType)){
            return R.menu.menu_save;
        }
        return R.menu.menu_edit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The edit item's title also serves as its state, so it is read here before any change
        // below.
        String title=item.getTitle().toString();
        if (id == R.id.action_save) {
            // Save acts only for a new task. It goes to validateTask first, which posts to the
            // validate endpoint.
            if("0".equals(taskType)){
                // 保存
                this.validateTask();
            }
            return true;
        }else if (id == R.id.action_edit) {
            // The first tap, with the title "编辑", unlocks the form, retitles the item "保存" and
            // sets editMode to 1. Any later tap sees the new title and calls updateTask.
            if("编辑".equals(title)){
                setFormEnabled(true);
                item.setTitle("保存");
                setTitle("编辑定时分合");
                editMode=1;
                deviceAdapter.setEditMode(editMode);
                deviceAdapter.notifyDataSetChanged();
            }else{
                updateTask();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels only the managers that were created: the query loader and the submit request.
        super.onDestroy();
        if (queryLoader != null) {
            queryLoader.cancelAll();
        }
        if (submitRequest != null) {
            submitRequest.cancelAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with request code 3, and expects the result intent to carry the
        // "extra_data" list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                List<TimeFenVO.deviceListData> selectDevices = (List<TimeFenVO.deviceListData>) data.getSerializableExtra("extra_data");//选择的设备
                List<TimeFenVO.deviceListData> tomeId= deviceAdapter.getData();
                // The selection is rebuilt from scratch each time. Only devices with isSelect()
                // true are kept, and they replace the adapter's whole list.
                this.selectedDevices.clear();
                for(int i=0;i<selectDevices.size();i++){
                    if(selectDevices.get(i).isSelect()){
                        if(selectDevices.get(i).isSelect()){
                            this.selectedDevices.add(selectDevices.get(i));
                        }
                    }
                }
                deviceAdapter.setNewData(this.selectedDevices);
            }
        }
    }

    /**
     * Reused across results and cleared before each rebuild, then handed to the adapter as its
     * data.
     */
    private List< TimeFenVO.deviceListData> selectedDevices=new ArrayList<>();

    /**
     * The start time that the request builders send. fillForm sets it, and it is kept separately
     * from the timeText label.
     */
    String startTime=null;
}
