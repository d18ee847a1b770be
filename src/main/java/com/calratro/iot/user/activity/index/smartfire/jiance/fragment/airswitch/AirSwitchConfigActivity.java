/*
 * Shows the configuration of one air-switch device, fetched from the server, and lets the user
 * edit each value on a separate input screen. onCreate binds the views in setupToolbar, then
 * initData takes the device from the "extra_data" extra and starts loadConfig. loadConfig's lazily
 * built QueryManager hands the reply to ConfigCallback, which fills the rows and stops the
 * spinner. Tapping a row passes the device sid, a field name and the shown text to InputActivity,
 * and a RESULT_OK return triggers a reload. The device is kept across recreation under the same
 * "extra_data" key.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.airswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.AirConfigVO;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.AirConfigParams;

/**
 * 空气开关配置
 */
public class AirSwitchConfigActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Device whose configuration is shown. Its sid keys every query and input request, and its
     * part state code gates four of the edit rows, so it must be set from the extra before
     * loadConfig or onClick run.
     */
    private FireFightingDeviceVO deviceInfo;

    private SwipeRefreshLayout refreshLayout;
    private TextView voltageAlarmText;
    private LinearLayout voltageAlarmLayout;
    private TextView overcorrectText;
    private LinearLayout overcorrectLayout;
    private TextView monthElectricityText;
    private LinearLayout monthElectricityLayout;
    private TextView leakAlarmText;
    private LinearLayout leakAlarmLayout;
    private TextView leakActionText;
    private LinearLayout leakActionLayout;
    private LinearLayout leakView;
    private LinearLayout leakCheckView;

    // 手动锁定视图
    private LinearLayout lockView;
    // 手动锁定图标
    ImageView lockIcon;
    /** Manual lock shown by lockIcon: 1 locked, 0 not. */
    int switchState = 0;
    // 过载电流行的分隔线
    private ImageView separatorLine;

    /**
     * Request codes handed to InputActivity, one per editable row. onActivityResult reloads on any
     * RESULT_OK without looking at which code came back.
     */
    private final int voltageCode = 0;
    private final int overcorrectCode = 1;
    private final int electricityCode = 2;
    private final int leakAlarmCode = 3;
    private final int leakActionCode = 4;
    int currentIndex = 0;

    /**
     * Both are built once in loadConfig and reused. The query manager's idle state is what lets
     * loadConfig and refreshIfIdle drop a load that would overlap a running one.
     */
    QueryManager queryManager;
    ConfigCallback configCallback;

    /**
     * Stores the device under the same key the launching intent uses, so onRestoreInstanceState
     * reads it back with the same lookup.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != deviceInfo) {
            outState.putSerializable("extra_data", deviceInfo);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("extra_data")) {
                deviceInfo = (FireFightingDeviceVO) savedInstanceState.getSerializable("extra_data");
            }
        }
    }

    /**
     * Starts cls, which need not be this activity, for a result. The caller's context has to be a
     * BaseCompatActivity or the cast throws ClassCastException.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        ((BaseCompatActivity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_switch_config);
        setupToolbar(true);

        // Views must be bound first, because initData turns on the refresh spinner and the load's
        // callback later writes into the row text views.
        initData();
    }

    /**
     * Besides the base toolbar work, looks up each row and wires this activity as click listener
     * for the five value rows, the lock icon and the leak self-check row, then attaches the
     * pull-to-refresh listener.
     */
    @Override
    protected void setupToolbar(boolean isSetDisplayHomeAsUpEnabled) {
        super.setupToolbar(isSetDisplayHomeAsUpEnabled);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiprefresh);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        voltageAlarmText = (TextView) findViewById(R.id.tvVoltageAlarm);
        voltageAlarmLayout = (LinearLayout) findViewById(R.id.llVoltageAlarm);
        voltageAlarmLayout.setOnClickListener(this);

        overcorrectText = (TextView) findViewById(R.id.tvOvercorrect);
        overcorrectLayout = (LinearLayout) findViewById(R.id.llOvercorrect);
        overcorrectLayout.setOnClickListener(this);

        monthElectricityText = (TextView) findViewById(R.id.tvMonthElectricity);
        monthElectricityLayout = (LinearLayout) findViewById(R.id.llMonthElectricity);
        monthElectricityLayout.setOnClickListener(this);

        leakAlarmText = (TextView) findViewById(R.id.tvLeakAlarm);
        leakAlarmLayout = (LinearLayout) findViewById(R.id.llLeakAlarm);
        leakAlarmLayout.setOnClickListener(this);

        leakActionText = (TextView) findViewById(R.id.tvLeakAction);
        leakActionLayout = (LinearLayout) findViewById(R.id.llLeakAction);
        leakActionLayout.setOnClickListener(this);

        lockIcon = (ImageView) findViewById(R.id.ivLockManually);
        lockIcon.setOnClickListener(this);

        leakView = (LinearLayout) findViewById(R.id.llLeakView);
        lockView = (LinearLayout) findViewById(R.id.llLockView);
        leakCheckView = (LinearLayout) findViewById(R.id.llLeakCheckView);
        separatorLine = (ImageView) findViewById(R.id.ivSepLineOc);
        leakCheckView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new ConfigRefreshListener(this));
    }

    private void initData() {
        setTitle(R.string.title_activity_air_switch_config);
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            deviceInfo = (FireFightingDeviceVO) intent.getSerializableExtra("extra_data");
        }
        // The spinner is turned on here by hand; ConfigCallback.onFinished is what turns it off.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * Single reload entry used by initData, onActivityResult and refreshIfIdle. It has no busy
     * check of its own; that check lives in loadConfig.
     */
    final void refresh() {
        loadConfig();
    }

    /**
     * A pull made while the configuration is still loading asks for that load a second time and
     * is dropped; the spinner goes when that load ends. Otherwise the configuration is reloaded.
     */
    void refreshIfIdle() {
        if (queryManager == null || queryManager.isIdle()) {
            refresh();
        }
    }

    /**
     * Four rows (overload current, voltage, leakage action, leakage alarm) refuse editing with a
     * tip dialog when the device part state code is "1". The monthly electricity row opens its
     * input without that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llOvercorrect:
                if (deviceInfo.getPartStateCode().equals("1")) {
                    showDialog(getString(R.string.air_tip_title), getString(R.string.air_tip_msg));
                    return;
                }
                openInput(getString(R.string.title_config_over_correct), "overloadCurrent", overcorrectText, overcorrectCode);
                break;
            case R.id.llVoltageAlarm:
                if (deviceInfo.getPartStateCode().equals("1")) {
                    showDialog(getString(R.string.air_tip_title), getString(R.string.air_tip_msg));
                    return;
                }
                openInput(getString(R.string.title_config_overvoltage), "overvoltage", voltageAlarmText, voltageCode);
                break;
            case R.id.llLeakAction:
                if (deviceInfo.getPartStateCode().equals("1")) {
                    showDialog(getString(R.string.air_tip_title), getString(R.string.air_tip_msg));
                    return;
                }
                openInput(getString(R.string.title_config_leak_action), "leakageAction", leakActionText, leakActionCode);
                break;
            case R.id.llLeakAlarm:
                if (deviceInfo.getPartStateCode().equals("1")) {
                    showDialog(getString(R.string.air_tip_title), getString(R.string.air_tip_msg));
                    return;
                }
                openInput(getString(R.string.title_config_leak_alarm), "leakageAlarm", leakAlarmText, leakAlarmCode);
                break;
            case R.id.llLeakCheckView:
                // Opens the leak self-check screen with no extras and request code 0.
                LeakSelfChecking.start11(context, LeakSelfChecking.class, null, 0);

                break;
            case R.id.llMonthElectricity:
                openInput(getString(R.string.title_config_month_elec), "electricity", monthElectricityText, electricityCode);
                break;
            // The lock icon only asks for confirmation here; what happens on OK is left to
            // SwitchToggleListener.
            case R.id.ivLockManually:
                showDialog(getString(R.string.air_tip_title),
                        getString(R.string.air_tip_msg_lock), getString(R.string.btn_text_ok),
                        new SwitchToggleListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request for the input screen: the device sid, the server field name in type, and
     * the row's current text as the starting value, plus the title under key_title. For the
     * voltage row the text is the combined range, so with undervoltage 180 and overvoltage 250 the
     * value passed for type overvoltage is "180-250".
     */
    private void openInput(String title, String type, TextView actuatorStatusTv, int code) {
        Bundle bundle = new Bundle();
        AirConfigParams params = new AirConfigParams();
        params.setPartSid(deviceInfo.getSid());
        params.setType(type);
        params.setValue(actuatorStatusTv.getText().toString());
        bundle.putSerializable("extra_data", params);
        bundle.putString("key_title", title);
        InputActivity.start10(context, InputActivity.class, bundle, code);
    }

    /**
     * A cancelled input leaves the screen as it is. Any OK result reloads the whole configuration
     * rather than patching the one row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshLayout.setRefreshing(true);
            refresh();
        }
    }

    /**
     * Fills the rows from one reply. The voltage row is always shown as undervoltage, a dash and
     * overvoltage. Each of the other four rows is shown with its value when that value is not
     * blank and hidden otherwise, and the separator line follows the overload current row.
     */
    private void bindConfig(AirConfigVO vo) {
        voltageAlarmText.setText(vo.getUndervoltage() + "-" + vo.getOvervoltage());

        if (StringUtils.isNotBlank(vo.getOverloadCurrent())) {
            overcorrectLayout.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
            overcorrectText.setText(vo.getOverloadCurrent());
        } else {
            overcorrectLayout.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(vo.getElectricity())) {
            monthElectricityLayout.setVisibility(View.VISIBLE);
            monthElectricityText.setText(vo.getElectricity());
        } else {
            monthElectricityLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(vo.getLeakageAlarm())) {
            leakAlarmLayout.setVisibility(View.VISIBLE);
            leakAlarmText.setText(vo.getLeakageAlarm());
        } else {
            leakAlarmLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(vo.getLeakageAction())) {
            leakActionLayout.setVisibility(View.VISIBLE);
            leakActionText.setText(vo.getLeakageAction());
        } else {
            leakActionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a config query reply. Only CODE_CREATED counts as success; any other code shows the
     * server message as a toast, and a reply that parses to null leaves the rows untouched.
     */
    class ConfigCallback implements TaskCallback {

        @Override
        public void onResult(ResData data) {
            int code = data.getCode();
            if (code != ErrorCodes.CODE_CREATED) { // 查询失败
                showToast(data.getMessage());
                return;
            }

            AirConfigVO vo = parseJson(data.getData(), AirConfigVO.class);
            if (null != vo) {
                bindConfig(vo);
            }
        }

        @Override
        public void onFinished() {
            // Clears the spinner whatever the outcome, which is how both the initial load and
            // later reloads end their indicator.
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The first call builds the callback. Any later call returns at once while the previous query
     * is still running, so overlapping reloads never run side by side. The query manager is then
     * made once, bound to that callback, and reused.
     */
    private void loadConfig() {
        if (null == configCallback) {
            configCallback = new ConfigCallback();
        } else if (null != queryManager && !queryManager.isIdle()) {
            return;
        }
        if (null == queryManager) {
            queryManager = new QueryManager(context, configCallback);
        }

        // Each load sends only the device sid in its parameters.
        AirConfigParams params = new AirConfigParams();
        params.setPartSid(deviceInfo.getSid());
        queryManager.query("https://api.example/odaw/control/config", params.toString());
    }

    private void onReserved() {
    }

}
