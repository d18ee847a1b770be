/*
 * Shows a full-screen bar chart of either today's total power or energy/event data, chosen from
 * the intent extras. readExtras sets the title and the chart kind: only "POWER_TOTAL" under
 * key_type selects the total-power chart, while any other value, or no key_type at all, selects
 * "warn". loadChart then picks one of three requests from the kind and whether key_type is
 * present, and sends it through a QueryManager built around a ChartCallback. The callback parses
 * each response in the way that matches its request and draws it with ChartHelper. A load is
 * skipped while a previous one is still running, and tapping the full-screen icon closes the
 * screen with a zoom animation.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.EventStatsVO;
import com.calratro.iot.user.vo.PowerTodayVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.GeneralInfoParams;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能用电 - 电能全屏
 *
 */

public class ElectricEnergyFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {
    private DeviceEnergyVO deviceEnergy;
    private TextView titleView;
    private BarChart barChart;
    private String chartKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are applied before setContentView, because
        // Android accepts window features only before the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_elec_energy_fullscreen);
        initView();
        readExtras();
    }

    private void initView() {
        initImmersiveMode();
        findViewById(R.id.ivFullScreen).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvFullScreen);
        barChart = (BarChart) findViewById(R.id.barChartEventInfo);
    }

    /**
     * With key_type, the title is nfcble_name followed by "今日总用电", or just that text when the
     * extra is absent. Without key_type, the title comes from the serialized DeviceEnergyVO when
     * its name is not blank.
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_type")) {
            chartKind = intent.getExtras().getString("key_type");
            if (!TextUtils.equals("POWER_TOTAL", chartKind)) {
                chartKind = "warn";
            }
            if (intent.hasExtra("nfcble_name")) {
                titleView.setText(intent.getStringExtra("nfcble_name") + "今日总用电");
            } else {
                titleView.setText("今日总用电");
            }
        } else {
            deviceEnergy = (DeviceEnergyVO) intent.getSerializableExtra(
                    "extra_data");
            if (deviceEnergy != null && StringUtils.isNotBlank(deviceEnergy.getName())) {
                titleView.setText(deviceEnergy.getName());
            } else {
                titleView.setText("今日总用电");
            }
            chartKind = "warn";
        }
        // The state is null here, so an event-stats request carries no state filter and its bars
        // use the default colour.
        loadChart(chartKind, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivFullScreen) {
            finish();
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }

    }

    /**
     * Created on the first loadChart call with that call's state and kind, and reused by later
     * calls.
     */
    private ChartCallback callback;
    private QueryManager requestTask;

    /**
     * Three requests are possible. The warn kind with key_type requests the energy histogram, and
     * the warn kind without key_type requests event stats grouped by type. Any other kind requests
     * the total-power chart.
     */
    private void loadChart(String kind, Integer state) {
        if (callback == null) {
            callback = new ChartCallback(state, kind);
        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        if (requestTask == null) {
            requestTask = new QueryManager(this, callback);
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (TextUtils.equals(kind, "warn")) {
            GeneralInfoParams infoParams = new GeneralInfoParams();
            if (user != null && user.getOrgId() != null)
                infoParams.setOrgId(user.getOrgId() + "");
            // The histogram request asks for the first page of 100 rows.
            if (getIntent().hasExtra("key_type")) {
                infoParams.setPageSize("100");
                infoParams.setCurrentPage("1");
                requestTask.query("https://iot-platform.example/platform/synthetical/energy_histogram",
                        infoParams.toString());
            } else {
                infoParams.setGroupType("type");
                infoParams.setKind(kind);
                if (state != null)
                    infoParams.setState(state + "");
                requestTask.query("https://iot-platform.example/platform/home/event_stats",
                        infoParams.toString());
            }
        } else {
            // The total-power body is JSON such as {"orgId":"5","deviceId":"12"}; deviceId is
            // empty when there is no key_uid extra.
            Map<String, String> map = new HashMap<>();
            map.put("orgId", user.getOrgId() + "");
            if (getIntent().hasExtra("key_uid")) {
                map.put("deviceId", getIntent().getLongExtra("key_uid", 0L) + "");
            } else {
                map.put("deviceId", "");
            }
            requestTask.query("https://iot-platform.example/platform/synthetical/energy_echart", new Gson().toJson(map));
        }
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        super.onDestroy();
        if (requestTask != null) requestTask.cancelAll();
    }

    /*
     *  在这里执行加载图表数据完成之后的处理逻辑。
     */
    class ChartCallback implements TaskCallback {
        private Integer state;
        private String kind;

        public ChartCallback(Integer state, String kind) {
            this.state = state;
            this.kind = kind;
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onResult(ResData json) {
            // Any code other than CODE_CREATED shows the message and leaves the chart as it was.
            if (json.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(json.getMessage());
                return;
            }

            if (TextUtils.equals(kind, "warn")) {
                if (getIntent().hasExtra("key_type")) {
                    List<String> attr = new ArrayList<>();
                    List<Float> eventCount = new ArrayList<>();

                    // With no data, ten "00:00" bars of value 0 are drawn so the chart still shows
                    // its axes.
                    if (json.getData() == null) {
                        for (int i = 0; i < 10; i++) {
                            attr.add("00:00");
                            eventCount.add(0.0f);
                        }
                        ChartHelper.setupBarChart(barChart, attr, eventCount);
                        return;
                    }

                    try {
                        // The data holds parallel "date" and "toDayValue" arrays whose values are
                        // strings, so "12.5" becomes 12.5f. A JSONException is logged and leaves
                        // the chart unchanged.
                        JSONObject jsonObject = new JSONObject(json.getData());
                        JSONArray dates = jsonObject.getJSONArray("date");
                        int dateCount = dates.length();
                        for (int i = 0; i < dateCount; i++) {
                            attr.add((String) dates.get(i));
                        }

                        JSONArray todayValues = jsonObject.getJSONArray("toDayValue");
                        for (int i = 0; i < todayValues.length(); i++) {
                            eventCount.add(Float.valueOf((String) todayValues.get(i)));
                        }
                        ChartHelper.setupBarChart(barChart, attr, eventCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response that fails to parse returns without drawing, and an empty list
                    // hides the chart.
                    EventStatsVO eventStatsVO = parseJson(json.getData(), EventStatsVO.class);
                    if (eventStatsVO == null) return;
                    List<EventStatsVO.Data> data = eventStatsVO.getListCount();

                    if (data == null || data.size() <= 0) {
                        barChart.setVisibility(View.GONE);
                        return;
                    } else barChart.setVisibility(View.VISIBLE);

                    List<String> attr = new ArrayList<>();
                    List<Float> eventCount = new ArrayList<>();

                    // The chart is redrawn after each item with the lists gathered so far, so the
                    // last pass shows every bar. States 1 and 2 each get their own colour, while 0
                    // and any other value use the default.
                    for (EventStatsVO.Data t : data) {
                        attr.add(t.getName());
                        // The value goes through string concatenation before parsing, so 7 becomes
                        // "7" and then 7.0f.
                        eventCount.add(Float.parseFloat(t.getValue() + ""));

                        if (state == null) {
                            ChartHelper.setupBarChart(barChart, attr, eventCount);
                            continue;
                        }

                        String color = "#02a7f0";
                        if (state == 0) {
                            color = "#02a7f0";
                        } else if (1 == state) {
                            color = "#70b603";
                        } else if (2 == state) {
                            color = "#7f7f7f";
                        }
                        ChartHelper.setupBarChart(barChart, attr, eventCount, color);
                    }
                }
            } else {
                // Total-power data: a missing or empty toDayValue list gives ten placeholder zero
                // bars. Otherwise every date is copied and each value is parsed, with an
                // unparsable value such as "abc" drawn as 0.0f.
                PowerTodayVo powerTodayVo = parseJson(json.getData(), PowerTodayVo.class);
                List<String> date = new ArrayList<>();
                List<Float> toDayValue = new ArrayList<>();

                if (powerTodayVo == null || powerTodayVo.getToDayValue() == null || powerTodayVo.getToDayValue().size() <= 0) {
                    for (int i = 0; i < 10; i++) {
                        date.add("00:00");
                        toDayValue.add(0.00f);
                    }
                    ChartHelper.setupBarChart(barChart, date, toDayValue);
                    return;
                }

                for (String d : powerTodayVo.getDate()) {
                    date.add(d);
                }
                for (String t : powerTodayVo.getToDayValue()) {
                    try {
                        toDayValue.add(Float.parseFloat(t));
                    } catch (Exception e) {
                        toDayValue.add(0.00f);
                    }
                }
                ChartHelper.setupBarChart(barChart, date, toDayValue);
            }
        }
    }
}
