/*
 * Screen for creating, viewing and editing a timed control task for air switches: a name, a single
 * ("单次") or repeating ("重复") period with start and end times, weekday checkboxes and a list of
 * devices. initData reads the launching intent to choose new mode (title "0") or detail mode,
 * builds the two time pickers, and then fillForm copies the passed TimeFenVO, or default times,
 * into the views and into the startTime/endTime fields. The options menu drives saving. In new
 * mode, addTask posts the form to the validate endpoint. In detail mode, the first press of the
 * edit item unlocks the form and the second press calls updateTask. saveTask builds the same form
 * for the plain save endpoint. Form state lives in the views, in startTime/endTime and in the
 * device adapter, whose rows can come from the intent, from the server or from the
 * device-selection screen.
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
import com.calratro.iot.user.widget.datepicker.TimingTaskDatePicker;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.dialog.TimingDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：空开时段管控编辑
 */
public class AddTimingControlActivity extends BaseCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Holds the device rows shown in the list; its data is the source of the point ids and module
     * ids written into every request, and its edit mode follows editMode.
     */
    TimeDeviceAdapter deviceAdapter;
    private PollutionSourceVO source;

    /**
     * Request code used both when launching SelectDeviceActivity in onClick and when matching the
     * returned result in onActivityResult.
     */
    public final int requestCode = 3;
    EditText nameEdit;
    TextView timeText;//时间
    TextView repeatText;//循环类型
    TextView endTimeText;
    LinearLayout weekSelectLayout;
    private TextView weekText;
    private LinearLayout timeLayout;
    private LinearLayout repeatLayout;
    private LinearLayout endTimeLayout;
    private TextView selectText;
    private RelativeLayout weekLayoutRel;//设置重复周隐藏
    private LinearLayout weekLayout;
    private TimingTaskDatePicker startPicker;
    private TimingTaskDatePicker endPicker;
    /**
     * Kept as a pair with operNegated: fillForm sets them to 1/0 when the task's operval is "1",
     * and to 0/1 otherwise.
     */
    private int operval = 1;//开启
    private int operNegated = 0;//关闭
    private List<TimeFenVO.deviceListData> deviceDataList = new ArrayList<>();

    /**
     * The source context must be a BaseCompatActivity, because the cast would otherwise throw a
     * ClassCastException; the extras are copied onto the intent only when they are non-null.
     */
    public static void startForResult(Context source, Class<?> destination, Bundle extras, int requestCode) {
        Intent intent = new Intent(source, destination);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ((BaseCompatActivity) source).startActivityForResult(intent, requestCode);
    }

    private String deviceId;
    TimingDialog loadingDialog;

    /**
     * Stores deviceId under "extra_deviceid", the same key that onRestoreInstanceState reads back.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_timing_control);
        setupToolbar(true);
        initData();

    }

    @Override
    protected void setupToolbar(boolean animate) {
        // The base toolbar setup runs first; every click listener registered below points at this
        // activity, so taps on these rows are handled by the switch in onClick.
        super.setupToolbar(animate);
        timeText = findViewById(R.id.tvTime);
        timeLayout = findViewById(R.id.llTime);
        weekText = findViewById(R.id.tvWeek);
        weekLayout = findViewById(R.id.llWeek);
        weekSelectLayout = findViewById(R.id.llWeekSelect);
        weekLayout.setOnClickListener(this);
        repeatText = findViewById(R.id.tvChong);
        repeatLayout = findViewById(R.id.llChong);
        repeatLayout.setOnClickListener(this);
        weekLayoutRel = findViewById(R.id.relWeek);
        endTimeLayout = findViewById(R.id.llEndTime);
        endTimeLayout.setOnClickListener(this);
        endTimeText = findViewById(R.id.tvEndTime);
        selectText = findViewById(R.id.tvSelect);
        nameEdit = findViewById(R.id.edName);
        selectText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        deviceAdapter = new TimeDeviceAdapter(0);
        recyclerView.setAdapter(deviceAdapter);
        // setupToolbar also binds all views and the adapter. It runs before initData,
        // which uses deviceAdapter and the text views.
        deviceAdapter.setOnItemChildClickListener(new DeleteItemListener(this));
    }

    /**
     * 0 means read-only detail mode or new mode, and 1 means an existing task is being edited; it
     * is set to 1 only from the edit menu item and is passed on to both the adapter and the
     * device-selection screen.
     */
    private int editMode = 0;//1编辑

    /**
     * Reads up to four extras: the task list, the single task being shown, the mode title and the
     * pollution source. Each extra is read only if it is present, so a missing "key_title" leaves
     * title at "0" and the screen opens in new mode.
     */
    private void initData() {
        Intent starter = getIntent();
        if (starter != null && starter.hasExtra("extra_data")) {
            timeFens = (List) getIntent().getSerializableExtra("extra_data");
        }
        if (starter != null && starter.hasExtra("extra_datas")) {
            timeFen = (TimeFenVO) getIntent().getSerializableExtra("extra_datas");
        }
        if (starter != null && starter.hasExtra("key_title")) {
            title = starter.getStringExtra("key_title");
        }
        if (starter != null && starter.hasExtra("key_cache_banners")) {
            source = (PollutionSourceVO) starter.getSerializableExtra("key_cache_banners");

        }
        loadingDialog = new TimingDialog(this);

        // New mode unlocks the form and puts the adapter in edit mode 1. Any other title locks the
        // form and starts the server load of the task's devices.
        if ("0".equals(title)) {
            setTitle("新建时段管控");
            setFormEnabled(true);
            deviceAdapter.setEditMode(1);
        } else {
            setTitle("时段管控详情");
            setFormEnabled(false);
            loadParts();
            deviceAdapter.setEditMode(0);
        }
        deviceAdapter.notifyDataSetChanged();
        // Both pickers read repeatText at construction to choose date-and-time versus time-only,
        // so they are built from the layout's current text; onClick rebuilds them whenever the
        // repeat type changes.
        initStartPicker();
        initEndPicker();
        fillForm();
    }

    private String pendingId = null;
    private List<TimeFenVO> timeFens = new ArrayList<>();
    TimeFenVO timeFen = null;
    /**
     * "0" selects new-task mode and any other value selects detail mode; it also decides which
     * menu getMenuResId inflates and whether the save item does anything.
     */
    private String title = "0";//0新建时段 1详情

    private List<TimeFenVO.deviceListData> selectedDevices = new ArrayList<>();
    /**
     * Holds the chosen start and end as strings. In the defaults built by fillForm, these are full
     * "yyyy-MM-dd HH:mm:ss" values even when the view shows only the time part; onClick sets both
     * to null when the repeat type changes.
     */
    String startTime = null;//开始执行时间
    String endTime = null;//结束执行时间

    /**
     * Fills the form. With no task, the start is now and the end is five minutes later, with the
     * action pair set to 1/0. With a task, it loads the devices, name, period type, times, action
     * and weekdays from the task.
     */
    private void fillForm() {
        if (timeFen == null) {
            // The offset is 5 * 60 * 1000 = 300000 ms, so a start of 10:00:00 gives an end of
            // 10:05:00.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(System.currentTimeMillis());
            String time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(System.currentTimeMillis() + 5 * 60 * 1000);

            startTime = time;
            endTime = time1;
            timeText.setText(startTime);
            endTimeText.setText(endTime);
            operval = 1;
            operNegated = 0;
        } else {
            if (timeFen != null) {
                // These task devices may later be replaced by the rows that loadParts fetches, if
                // that load returns a non-empty list.
                deviceAdapter.setNewData(timeFen.getDeviceList());
                nameEdit.setText(timeFen.getName());

                // Period type "0" is treated as a single run and hides the week rows; any other
                // value, including null, is treated as repeating and shows them.
                if ("0".equals(timeFen.getPeriodType())) {
                    //单次时候的装载
                    repeatText.setText("单次");
                    weekLayoutRel.setVisibility(View.GONE);
                    weekLayout.setVisibility(View.GONE);
                    if (StringUtils.isNotBlank(timeFen.getStartTime())) {
                        timeText.setText(timeFen.getStartTime());
                        startTime = timeFen.getStartTime();
                    } else {
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(System.currentTimeMillis());
                        timeText.setText(time);
                        startTime = time;
                    }
                    if (StringUtils.isNotBlank(timeFen.getEndTime())) {
                        endTimeText.setText(timeFen.getEndTime());
                        endTime = timeFen.getEndTime();
                    } else {
                        String time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(System.currentTimeMillis() + 5 * 60 * 1000);
                        endTime = time1;
                        endTimeText.setText(endTime);
                    }
                } else {
                    repeatText.setText("重复");
                    weekLayoutRel.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotBlank(timeFen.getStartTime())) {
                        timeText.setText(timeFen.getStartTime());
                        startTime = timeFen.getStartTime();
                    } else {
                        // When a repeating task has no start time, startTime keeps the full
                        // date-time string, but the view shows only the part after the space, for
                        // example "10:00:00".
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(System.currentTimeMillis());
                        startTime = time;
                        String[] starttimes = time.split(" ");
                        if (starttimes[1] != null) {
                            timeText.setText(starttimes[1]);
                        }
                    }
                    if (StringUtils.isNotBlank(timeFen.getEndTime())) {
                        endTimeText.setText(timeFen.getEndTime());

                        endTime = timeFen.getEndTime();
                    } else {
                        String time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(System.currentTimeMillis() + 5 * 60 * 1000);
                        endTime = time1;
                        String[] secondtimes = time1.split(" ");
                        if (secondtimes[1] != null) {
                            endTimeText.setText(secondtimes[1]);
                        }

                    }
                }
                // Only an operval of exactly "1" maps to operval 1/operNegated 0; a blank value or
                // any other value maps to 0/1.
                if (StringUtils.isNotBlank(timeFen.getOperval()) && "1".equals(timeFen.getOperval())) {
                    operval = 1;
                    operNegated = 0;
                } else {
                    operval = 0;
                    operNegated = 1;
                }

                // Checkbox index 0 matches "7", the last index matches "6", and every index in
                // between matches its own number. With seven boxes, a week of "1,3,7" checks
                // indexes 0, 1 and 3. The test is a substring check with contains.
                if (StringUtils.isNotBlank(timeFen.getWeek())) {

                    for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {

                        CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);
                        if (loop == 0) {
                            String checkval = "7";
                            if (timeFen.getWeek().contains(checkval)) {
                                subView.setChecked(true);
                            }
                        } else if (loop == weekSelectLayout.getChildCount() - 1) {
                            String checkval = "6";
                            if (timeFen.getWeek().contains(checkval)) {
                                subView.setChecked(true);
                            }
                        } else {
                            String checkval = "" + loop;
                            if (timeFen.getWeek().contains(checkval)) {
                                subView.setChecked(true);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Locks or unlocks the name field, the repeat, start and end rows, the device selector and
     * every weekday checkbox. The adapter's edit mode is set separately by its callers.
     */
    private void setFormEnabled(boolean isState) {
        nameEdit.setEnabled(isState);
        repeatLayout.setEnabled(isState);
        timeLayout.setEnabled(isState);
        endTimeLayout.setEnabled(isState);
        selectText.setEnabled(isState);
        for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {
            CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);
            subView.setEnabled(isState);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTime:
                //时间选择
                String s = DateUtils.getNowMinute();
                startPicker.show(s);
                break;
            case R.id.llEndTime:
                //结束时间选择
                String time = DateUtils.getNowMinute();
                endPicker.show(time);
                break;
            case R.id.llChong:
                //循环类型
                timeText.setText("");
                endTimeText.setText("");
                startTime = null;
                endTime = null;
                if ("单次".equals(repeatText.getText().toString())) {
                    repeatText.setText("重复");
                    weekLayoutRel.setVisibility(View.VISIBLE);
                    weekLayout.setVisibility(View.VISIBLE);
                    // The pickers are rebuilt after the label changes so that they switch between
                    // date-and-time and time-only.
                    initStartPicker();
                    initEndPicker();

                } else if ("重复".equals(repeatText.getText().toString())) {
                    // Switching from repeating to single clears every weekday, so that no weekday
                    // string is built later for a single run.
                    for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {
                        CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);
                        subView.setChecked(false);
                    }
                    repeatText.setText("单次");
                    weekLayoutRel.setVisibility(View.GONE);
                    weekLayout.setVisibility(View.GONE);
                    initStartPicker();
                    initEndPicker();
                }
                break;
            case R.id.tvSelect:
                //设备选择
                Intent intent = new Intent(this, SelectDeviceActivity.class);
                List<TimeFenVO.deviceListData> datas = deviceAdapter.getData();
                if (datas != null && datas.size() > 0) {
                    intent.putExtra("extra_datas", (Serializable) datas);
                }
                if (editMode == 1) {
                    intent.putExtra("key_type", 1);
                    intent.putExtra("extra_data", timeFen);
                }
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * 设置时间控制组件
     */
    private void initStartPicker() {

        long startTimes = DateFormatUtils.toMillis("2009" + "-" + "05" + "-" + "01", false);
        long endTimes = DateFormatUtils.toMillis("2100" + "-" + "05" + "-" + "01", false);

        startPicker = new TimingTaskDatePicker(this, new StartTimeSelectListener(this),
                startTimes, endTimes);
        startPicker.setCancelable(false);
        if ("单次".equals(repeatText.getText().toString())) {
            startPicker.setShowDateTime(true);
        } else {
            startPicker.setTimeOnly(true);
        }
        startPicker.setScrollLoop(false);
        startPicker.setCanShowAnim(false);
    }

    /**
     * Mirrors initStartPicker for the end time, using the same range and the same mode choice
     * taken from repeatText.
     */
    private void initEndPicker() {
        long startTimes = DateFormatUtils.toMillis("2009" + "-" + "05" + "-" + "01", false);
        long endTimes = DateFormatUtils.toMillis("2100" + "-" + "05" + "-" + "01", false);
        endPicker = new TimingTaskDatePicker(this, new EndTimeSelectListener(this),
                startTimes, endTimes);
        endPicker.setCancelable(false);
        if ("单次".equals(repeatText.getText().toString())) {
            endPicker.setShowDateTime(true);
        } else {
            endPicker.setTimeOnly(true);
        }
        endPicker.setScrollLoop(false);
        endPicker.setCanShowAnim(false);

    }

    RequestManager addRequest;

    /**
     * 新增添加校验
     */
    private void addTask() {
        try {
            // The start must be strictly before the end: with a start of 10:05 and an end of
            // 10:00, or with both at 10:00, the method shows a toast and returns before any
            // request is built.
            Date date = DateUtils.dateTimeMinuteFormat.parse(startTime);
            Date date1 = DateUtils.dateTimeMinuteFormat.parse(endTime);
            if (date.getTime() > date1.getTime()) {
                showToast("起始时间不能大于截止时间");
                return;
            }
            if (date.getTime() == date1.getTime()) {
                showToast("起始时间不能等于截止时间");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request manager is created once with its callback and reused on later presses.
        if (addRequest == null) {
            addRequest = new RequestManager(context, new AddTimingValidateCallback(this));
        }
        //校验接口
        AirTimingTasksVO airSwichEntity2 = new AirTimingTasksVO();
        airSwichEntity2.setName(nameEdit.getText().toString());
        airSwichEntity2.setType("2");
        airSwichEntity2.setOperval("1");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            airSwichEntity2.setOrgId(userVO.getOrgId().toString());
        }
        if ("单次".equals(repeatText.getText().toString())) {
            airSwichEntity2.setPeriodType("0");
            airSwichEntity2.setStartTime(startTime);
            airSwichEntity2.setEndTime(endTime);
        } else {
            airSwichEntity2.setPeriodType("1");

            //添加周期
            if (StringUtils.isNotBlank(startTime)) {
                // In repeating mode only the time part is sent: "yyyy-MM-dd 08:30:00" split on the
                // space yields "08:30:00". This expects startTime to contain a space.
                String[] split = startTime.split(" ");
                airSwichEntity2.setStartTime(split[1]);
            }
            if (StringUtils.isNotBlank(endTime)) {
                String[] split1 = endTime.split(" ");
                airSwichEntity2.setEndTime(split1[1]);
            }
        }

        // Builds the weekday list using the same index mapping as fillForm, with a comma after
        // each entry: checking indexes 0 and 2 gives "7,2,".
        StringBuilder builders = new StringBuilder();
        for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {
            CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);

            if (subView.isChecked()) {
                if (loop == 0) {
                    builders.append("7");
                    builders.append(",");
                } else if (loop == weekSelectLayout.getChildCount() - 1) {
                    builders.append("6");
                    builders.append(",");
                } else {
                    builders.append("" + loop);
                    builders.append(",");
                }
            }
        }
        // A repeating task needs at least one weekday; a single run may have none.
        if (!"单次".equals(repeatText.getText().toString()) && builders.toString().length() == 0) {
            showToast("请选择重复执行周期");
            return;
        }
        // Drops the trailing comma, turning "7,2," into "7,2"; with no weekday checked, the week
        // is sent empty.
        airSwichEntity2.setWeek(builders.toString().length() > 0 ?
                builders.toString().substring(0, builders.toString().length() - 1) : "");
        // Joins the point id of each row with commas, with no comma after the last row. The joined
        // string is split back into an array for partIds.
        StringBuffer buf = new StringBuffer();
        List<TimeFenVO.deviceListData> switchPointList = deviceAdapter.getData();
        String moduleId = null;
        String moduleSid = null;
        if (switchPointList != null && switchPointList.size() > 0) {
            for (int loop = 0; loop < switchPointList.size(); loop++) {
                if (loop == switchPointList.size() - 1) {
                    buf.append(switchPointList.get(loop).getPointId());
                } else {
                    buf.append(switchPointList.get(loop).getPointId());
                    buf.append(",");
                }
                // Each pass overwrites these values, so the module id and module sid sent are
                // those of the last row.
                moduleId = switchPointList.get(loop).getModuleId();
                moduleSid = switchPointList.get(loop).getModuleSid();

            }
        }

        airSwichEntity2.setModuleId(moduleId);
        String partIds = buf.toString();
        String[] splits = partIds.split(",");
        airSwichEntity2.setPartIds(splits);
        airSwichEntity2.setModuleSid(moduleSid);
        // The progress indicator stays up until the request's callback handles the response.
        showProgress("加载中···");
        addRequest.execute("https://iot.example/api/air_switch_operation/validate", airSwichEntity2.toString(), null, true, true);
    }

    RequestManager submitRequest;

    /**
     * 提交
     */
    final void saveTask() {
        if (submitRequest == null) {
            submitRequest = new RequestManager(context, new AddTimingSaveCallback(this));
        }

        //添加
        AirTimingTasksVO airSwichEntity = new AirTimingTasksVO();
        airSwichEntity.setName(nameEdit.getText().toString());
        airSwichEntity.setType("2");
        airSwichEntity.setOperval("1");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            airSwichEntity.setOrgId(userVO.getOrgId().toString());
        }
        if ("单次".equals(repeatText.getText().toString())) {
            airSwichEntity.setPeriodType("0");
            airSwichEntity.setStartTime(startTime);
            airSwichEntity.setEndTime(endTime);
        } else {
            //添加周期
            airSwichEntity.setPeriodType("1");
            if (StringUtils.isNotBlank(startTime)) {
                String[] split = startTime.split(" ");
                airSwichEntity.setStartTime(split[1]);
            }
            if (StringUtils.isNotBlank(endTime)) {
                String[] split1 = endTime.split(" ");
                airSwichEntity.setEndTime(split1[1]);
            }
        }

        StringBuilder builder = new StringBuilder();
        for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {
            CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);
            if (subView.isChecked()) {
                if (loop == 0) {
                    builder.append("7");
                    builder.append(",");
                } else if (loop == weekSelectLayout.getChildCount() - 1) {
                    builder.append("6");
                    builder.append(",");
                } else {
                    builder.append("" + loop);
                    builder.append(",");
                }
            }
        }
        airSwichEntity.setWeek(builder.toString().length() > 0 ?
                builder.toString().substring(0, builder.toString().length() - 1) : "0");
        StringBuffer buf = new StringBuffer();
        List<TimeFenVO.deviceListData> switchPointList = deviceAdapter.getData();
        String moduleId = null;
        String moduleSid = null;
        if (switchPointList != null && switchPointList.size() > 0) {
            for (int loop = 0; loop < switchPointList.size(); loop++) {
                if (loop == switchPointList.size() - 1) {
                    buf.append(switchPointList.get(loop).getPointId());
                } else {
                    buf.append(switchPointList.get(loop).getPointId());
                    buf.append(",");
                }
                moduleId = switchPointList.get(loop).getModuleId();
                moduleSid = switchPointList.get(loop).getModuleSid();
            }
        }
        airSwichEntity.setModuleId(moduleId);
        airSwichEntity.setPartIds(buf.toString().split(","));
        airSwichEntity.setModuleSid(moduleSid);
        showProgress("加载中···");
        submitRequest.execute("https://iot.example/api/air_switch_operation", airSwichEntity.toString());
    }

    RequestManager editRequest;

    /**
     * 编辑增加校验
     */
    private void updateTask() {
        try {
            // The blank check runs before parsing, so a null time reaches the "请选择时间" toast.
            if (StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime)) {
                Date date = DateUtils.dateTimeMinuteFormat.parse(startTime);
                Date date1 = DateUtils.dateTimeMinuteFormat.parse(endTime);
                if (date.getTime() > date1.getTime()) {
                    showToast("起始时间不能大于截止时间");
                    return;
                }
                if (date.getTime() == date1.getTime()) {
                    showToast("起始时间不能等于截止时间");
                    return;
                }

            } else {
                showToast("请选择时间");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (editRequest == null) {
            editRequest = new RequestManager(context, new EditTimingValidateCallback(this));
        }
        //编辑
        AirTimingTasksVO airSwichEntity2 = new AirTimingTasksVO();
        // The id ties this payload to the task being edited. The module id comes from the loaded
        // task rather than from the device rows, so only the module sid follows the rows.
        airSwichEntity2.setId(timeFen.getId());
        airSwichEntity2.setName(nameEdit.getText().toString());
        airSwichEntity2.setType("2");
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            airSwichEntity2.setOrgId(userVO.getOrgId().toString());
        }
        airSwichEntity2.setModuleId(timeFen.getModuleId());
        airSwichEntity2.setOperval("1");
        if ("单次".equals(repeatText.getText().toString())) {
            airSwichEntity2.setPeriodType("0");
            airSwichEntity2.setStartTime(startTime);
            airSwichEntity2.setEndTime(endTime);
        } else {
            //添加周期
            airSwichEntity2.setPeriodType("1");
            // The space check lets a value that is already only a time, such as "08:30:00", pass
            // through unchanged, while "yyyy-MM-dd 08:30:00" is reduced to "08:30:00".
            if (StringUtils.isNotBlank(startTime)) {
                if (startTime.contains(" ")) {
                    String[] split = startTime.split(" ");
                    airSwichEntity2.setStartTime(split[1]);
                } else {
                    airSwichEntity2.setStartTime(startTime);
                }

            }
            if (StringUtils.isNotBlank(endTime)) {
                if (endTime.contains(" ")) {
                    String[] split1 = endTime.split(" ");
                    airSwichEntity2.setEndTime(split1[1]);
                } else {
                    airSwichEntity2.setEndTime(endTime);
                }

            }
        }
        StringBuilder builders = new StringBuilder();
        for (int loop = 0; loop < weekSelectLayout.getChildCount(); loop++) {
            CheckBox subView = (CheckBox) weekSelectLayout.getChildAt(loop);

            if (subView.isChecked()) {

                if (loop == 0) {
                    builders.append("7");
                    builders.append(",");
                } else if (loop == weekSelectLayout.getChildCount() - 1) {
                    builders.append("6");
                    builders.append(",");
                } else {
                    builders.append("" + loop);
                    builders.append(",");
                }

            }
        }
        // As in addTask, a repeating task must have at least one weekday before anything is sent.
        if (!"单次".equals(repeatText.getText().toString()) && builders.toString().length() == 0) {
            showToast("请选择重复执行周期");
            return;
        }
        airSwichEntity2.setWeek(builders.toString().length() > 0 ?
                builders.toString().substring(0, builders.toString().length() - 1) : "");
        StringBuffer buf = new StringBuffer();
        List<TimeFenVO.deviceListData> switchPointList = deviceAdapter.getData();
        String moduleSid = null;
        if (switchPointList != null && switchPointList.size() > 0) {
            for (int loop = 0; loop < switchPointList.size(); loop++) {
                if (loop == switchPointList.size() - 1) {
                    buf.append(switchPointList.get(loop).getPointId());
                } else {
                    buf.append(switchPointList.get(loop).getPointId());
                    buf.append(",");
                }

                // The last row's module sid is the one sent.
                moduleSid = switchPointList.get(loop).getModuleSid();
            }

        }

        String partIds = buf.toString();
        String[] splits = partIds.split(",");
        airSwichEntity2.setPartIds(splits);
        airSwichEntity2.setModuleSid(moduleSid);

        showProgress("加载中···");
        editRequest.execute("https://iot.example/api/air_switch_operation/validate", airSwichEntity2.toString(), null, true, true);
    }

    GenericManager taskLoader;

    /**
     * Creates the task-save loader on first use and starts it on every call.
     */
    final void loadTasks() {
        if (taskLoader == null) {
            taskLoader = new GenericManager<>(new TimingTaskSaveTask(this));
        }
        taskLoader.execute();
    }

    GenericManager partLoader;
    private PartLoadCallback partCallback;

    /**
     * 载入设备
     */
    private void loadParts() {
        if (partCallback == null) {
            partCallback = new PartLoadCallback();
        } else if (partLoader != null && !partLoader.isIdle()) {
            return;
        }
        if (partLoader == null) {
            partLoader = new GenericManager<>(partCallback);
        }
        partLoader.execute();
    }

    /**
     * 加载模块实现
     */
    class PartLoadCallback implements LoadCallback<ResData> {

        @Override
        public void onResult(ResData result) {
            handleParts(result);
        }

        @Override
        public ResData load2() {
            return fetchParts();
        }

        /**
         * 数据加载
         *
         * @return the result
         */
        public ResData fetchParts() {
            AirSwichParams entity = new AirSwichParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                entity.setOrgId(userVO.getOrgId().toString());
            }
            entity.setOperationId(timeFen.getId());
            ResData result = HttpUtil.getWithAuth(AddTimingControlActivity.this, "https://iot.example/api/air_switch_operation/airSwitch/part", entity.toString());
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                return result;
            }
            return result;
        }

        /**
         * 显示加载的设备
         */
        public void handleParts(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
            } else {
                List<TimeFenVO.deviceListData> devices = new ArrayList();
                List<DeviceListVO> deviceListByResult = parseJsonList(result.getData(), DeviceListVO.class);
                // An empty or null parsed list leaves the adapter holding the devices that
                // fillForm loaded from the task.
                if (deviceListByResult != null && deviceListByResult.size() > 0) {
                    for (int i = 0; i < deviceListByResult.size(); i++) {
                        TimeFenVO.deviceListData devcie = new TimeFenVO.deviceListData();
                        devcie.setModuleSid(deviceListByResult.get(i).getModuleSid());
                        devcie.setPointName(deviceListByResult.get(i).getPartName());
                        devcie.setModuleName(deviceListByResult.get(i).getModuleName());
                        devcie.setPointId(deviceListByResult.get(i).getPartId());
                        devcie.setPartProductNum(deviceListByResult.get(i).getPartProductNum());
                        devcie.setSwitchPointState(deviceListByResult.get(i).getSwitchPointState());
                        // The fields are renamed along the way: partName becomes pointName, partId
                        // becomes pointId, and the record's operationId is stored as the row's
                        // moduleId.
                        devcie.setModuleId(deviceListByResult.get(i).getOperationId());
                        devices.add(devcie);
                    }
                    deviceAdapter.setNewData(devices);

                }

            }
        }

        @Override
        public void onFinished() {
        }
    }

    @Override
    protected int getMenuResId() {
        if ("0".equals(title)) {
            return R.menu.menu_save;
        }
        return R.menu.menu_edit;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        String sums = item.getTitle().toString();
        if (id == R.id.action_save) {
            // The save item is consumed in both modes but starts the add flow only in new mode.
            if ("0".equals(title)) {
                addTask();
            }
            return true;
        } else if (id == R.id.action_edit) {
            if ("编辑".equals(sums)) {
                setFormEnabled(true);
                item.setTitle("保存");
                setTitle("编辑时段管控");
                editMode = 1;
                deviceAdapter.setEditMode(editMode);
                deviceAdapter.notifyDataSetChanged();

            } else {
                updateTask();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskLoader != null) {
            taskLoader.cancelAll();
        }
        if (submitRequest != null) {
            submitRequest.cancelAll();
        }
    }

    /**
     * 接收选择的设备
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            List<TimeFenVO.deviceListData> selectDatas = (List) data.getSerializableExtra("extra_data");
            List<TimeFenVO.deviceListData> deviceListDatas = deviceAdapter.getData();
            // The list is cleared first, so earlier picks are dropped and the adapter ends up with
            // exactly the latest selection; with nothing selected, the list becomes empty.
            selectedDevices.clear();
            for (int loop = 0; loop < selectDatas.size(); loop++) {
                if (selectDatas.get(loop).isSelect()) {
                    if (selectDatas.get(loop).isSelect()) {
                        selectedDevices.add(selectDatas.get(loop));
                    }
                }
            }

            deviceAdapter.setNewData(selectedDevices);
        }
    }
}
