/*
 * Shows a device's archive particulars as label and value rows and lets the user set validity
 * begin and end days and remind days, then saves them with a PUT to that device. The device is
 * taken from the launching intent, or, when no usable device is passed, fetched by the id extra
 * (through the card for patrol archives). DeviceInfoCallback, TimePickListener, InputRangeWatcher
 * and ResultCallback are each handed this activity. A save needs a loaded device, an end no
 * earlier than the begin and no save already running, and onDestroy cancels both the query and the
 * save task.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.CustomTimeiPopupView;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * 设备档案-基本信息：显示设备资料，可设置有效期与到期提醒天数
 */
public class BasicInfoActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Raw archive type extra, default 0; ArchivesType.getPointRecType maps it to choose the device
     * lookup.
     */
    int archivesType;
    private String deviceId;
    /**
     * Shown device; it stays null until loadDeviceArchivesData runs, and save does nothing while
     * it is null.
     */
    private DeviceVO device;

    private LinearLayout infoLayout;
    TextView beginTimeView;
    TextView endTimeView;
    EditText rangeValueInput;

    private QueryManager deviceQuery;
    private GenericManager<ResData> saveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        setupToolbar(true);
        setTitle("基本信息");

        infoLayout = findViewById(R.id.llInfo);
        beginTimeView = findViewById(R.id.tvBeginTime);
        endTimeView = findViewById(R.id.tvEndTime);
        rangeValueInput = findViewById(R.id.edtRangeValue);
        Button saveButton = findViewById(R.id.btnSave);
        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        rangeValueInput.addTextChangedListener(new InputRangeWatcher(this));

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("extra_deviceid");
        archivesType = intent.getIntExtra("extra_archivestype", 0);
        Object extra = intent.getSerializableExtra("extra_data");
        // A passed device is shown directly only when it has an id, because save keys the PUT by
        // that id; otherwise it is fetched.
        if (extra instanceof DeviceVO && ((DeviceVO) extra).getId() != null) {
            loadDeviceArchivesData((DeviceVO) extra);
        } else {
            loadDevice();
        }
    }

    /**
     * A patrol archive is opened by a card: its device is found through the card.
     */
    private void loadDevice() {
        // Without an id there is nothing to fetch, so the screen closes after a toast.
        if (TextUtils.isEmpty(deviceId)) {
            showToast("无详情数据！");
            finish();
            return;
        }
        deviceQuery = new QueryManager(this, new DeviceInfoCallback(this));
        showProgressDialog("加载中···");
        // Patrol archives hold a card id, so the device is looked up through the card URL; other
        // types fetch the device by its id.
        if (ArchivesType.getPointRecType(archivesType) == ArchivesType.DEVICEPATROL) {
            deviceQuery.query(String.format(Locale.CHINA, ApiUrls.patrolCardDeviceInfoUrl, deviceId));
        } else {
            deviceQuery.query(ApiUrls.devicesUrl + "/" + deviceId);
        }
    }

    /** Shows the device's particulars and its validity settings. */
    void loadDeviceArchivesData(DeviceVO vo) {
        device = vo;
        // Clearing first keeps rows from doubling if this runs again.
        infoLayout.removeAllViews();
        addRow(R.string.basic_info_label_name, vo.getName());
        addRow(R.string.basic_info_label_model, vo.getModel());
        addRow(R.string.basic_info_label_devicetypename, vo.getDeviceTypeName());
        addRow(R.string.basic_info_label_belongsname, vo.getBelongsName());
        addRow(R.string.basic_info_label_imppositionname, vo.getImpPositionName());
        addRow(R.string.basic_info_label_manufacturer, vo.getManufacturer());
        addRow(R.string.basic_info_label_num, vo.getNum());
        addRow(R.string.basic_info_label_installplace, vo.getInstallPlace());
        addRow(R.string.basic_info_label_leading, vo.getLeading());
        addRow(R.string.basic_info_label_phone, vo.getPhone());
        addRow(R.string.basic_info_label_deliverytime, formatDay(vo.getDeliveryTime()));
        addRow(R.string.basic_info_label_usetime, formatDay(vo.getUseTime()));
        addRow(R.string.basic_info_label_remarks, vo.getRemarks());
        // Zero or negative times show as empty text, which parseDay turns back into null on save.
        beginTimeView.setText(vo.getValidityBeginTime() > 0 ? formatDay(vo.getValidityBeginTime()) : "");
        endTimeView.setText(vo.getValidityEndTime() > 0 ? formatDay(vo.getValidityEndTime()) : "");
        rangeValueInput.setText(vo.getRemindDays());
    }

    private void addRow(int labelRes, String value) {
        // Inflated against infoLayout without attaching, so the row gets that parent's layout
        // params before addView.
        View row = LayoutInflater.from(this).inflate(R.layout.listitem_basic_info_row, infoLayout, false);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(labelRes);
        ((TextView) row.findViewById(R.id.tvValue)).setText(value == null ? "" : value);
        infoLayout.addView(row);
    }

    private static String formatDay(Long time) {
        // Null or non-positive times give empty text instead of a date.
        return time == null || time <= 0 ? "" : DateUtils.dayFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBeginTime) {
            // Each picker gets its own TimePickListener tagged begin or end, so one listener type
            // can fill either field.
            XPopup.get(this).asCustom(new CustomTimeiPopupView(this, "begin", new TimePickListener(this, "begin"))).show();
        } else if (v.getId() == R.id.tvEndTime) {
            XPopup.get(this).asCustom(new CustomTimeiPopupView(this, "end", new TimePickListener(this, "end"))).show();
        } else if (v.getId() == R.id.btnSave) {
            save();
        }
    }

    private void save() {
        if (device == null) {
            return;
        }
        // Empty or unparsable fields become null, and null is what gets sent for them.
        Long begin = parseDay(beginTimeView.getText().toString());
        Long end = parseDay(endTimeView.getText().toString());
        // Only checked when both dates are set, and equal dates pass; an end one day before the
        // begin stops the save.
        if (begin != null && end != null && end < begin) {
            showToast("结束时间不能早于开始时间！");
            return;
        }
        // Blocks a second tap while a save is still running.
        if (saveTask != null && !saveTask.isIdle()) {
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("id", device.getId());
        body.put("validityBeginTime", begin);
        body.put("validityEndTime", end);
        // Remind days are sent as the trimmed text of the field.
        body.put("remindDays", rangeValueInput.getText().toString().trim());
        // onFinished below dismisses the progress dialog before ResultCallback's own onFinished
        // runs.
        final ResultCallback callback = new ResultCallback(this);
        showProgressDialog("正在保存···");
        saveTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // Sends the JSON body to the URL of the shown device's id.
                return HttpUtil.putWithAuth(BasicInfoActivity.this, ApiUrls.devicesUrl + "/" + device.getId(), body.toJSONString());
            }

            @Override
            public void onResult(ResData result) {
                callback.onResult(result);
            }

            @Override
            public void onFinished() {
                dismissProgressDialog();
                callback.onFinished();
            }
        });
        saveTask.execute();
    }

    private static Long parseDay(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Uses the same dayFormat as formatDay, so shown text parses back; text it cannot
            // parse gives null.
            return DateUtils.dayFormat.parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The query and the save task are stopped along with the screen.
        if (deviceQuery != null) {
            deviceQuery.cancelAll();
        }
        if (saveTask != null) {
            saveTask.cancelAll();
        }
        super.onDestroy();
    }
}
