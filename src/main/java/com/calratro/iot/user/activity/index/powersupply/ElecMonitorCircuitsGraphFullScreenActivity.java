/*
 * Shows one full-screen chart for a monitored electrical device, with the chart kind picked by the
 * "extra_type" intent string. onCreate binds the views in setupToolbar and then calls initData,
 * which sets the title, the unit label and which chart is visible. For "gl" it draws a two-day
 * power graph straight from serialized intent extras; for every other type it starts
 * loadChartData. ChartDataCallback then builds the request in requestData, choosing the endpoint
 * and parameters by type, and handleResult sends the response to the runtime-record line chart, to
 * showBarChart for "ddl", or to showLineChart. Missing or empty results are mostly drawn as ten
 * "00:00" points at zero.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecPowerGraphParentVO;
import com.calratro.iot.user.vo.ElecPowerGraphVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.PowerGraphVo;
import com.calratro.iot.user.vo.PowerGraphVo1;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.RuntimeRecordVO;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElecMonitorCircuitsGraphFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Title row, made visible only for the "gl" power graph.
     */
    private LinearLayout titleLayout;

    /**
     * Hidden by default and shown only for "ddl", the one type drawn as a bar chart.
     */
    RadioGroup switchBar;

    private LinearLayout dateLayout;

    /**
     * Shows the selected date and is also read as the request date, so whatever it displays is
     * what gets queried.
     */
    TextView dateText;

    private TextView unitText;

    private LineChart lineChart;

    private BarChart barChart;

    /**
     * Device passed in as "extra_data"; may stay null, in which case requests are sent without a
     * deviceId.
     */
    private ElecTransformerVO transformer;
    /**
     * Type code from "extra_type" that drives the title, unit, endpoint and parser. If it is
     * absent it stays null, and because null never equals "gl", a server load still starts.
     */
    private String dataType;

    /**
     * Created on the first load and reused after that; cancelled in onDestroy.
     */
    private GenericManager<ResData> loader;
    DatePickerDialog datePicker;

    /**
     * Point ids from "key_pointid"; they are sent only with "drg" requests.
     */
    private String pointId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_elec_monitor_circuits_graph);

        // Views are bound in setupToolbar, so it has to run before initData, which uses them.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(final boolean showHomeMenu) {
        super.setupToolbar(showHomeMenu);
        titleLayout = (LinearLayout) findViewById(R.id.ll_chart_title);
        switchBar = (RadioGroup) findViewById(R.id.rgSwitchBar);
        dateLayout = (LinearLayout) findViewById(R.id.llDate);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.tvDate);
        unitText = (TextView) findViewById(R.id.tvUnit);
        lineChart = (LineChart) findViewById(R.id.chart);
        barChart = (BarChart) findViewById(R.id.barChart);
        switchBar.setOnCheckedChangeListener(new GraphRadioCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        // Only cancels if a load was ever started; for "gl" no loader is created.
        if (loader != null) {
            loader.cancel();
        }
        // datePicker is built during onCreate through initData, so it is not null by
        // the time this runs.
        datePicker.destroy();
        super.onDestroy();
        // Applies the zoom animation when this screen closes.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

    private void initData() {
        // The temperature title is the default; unmatched types such as "ptwd" keep it, along with
        // the layout's unit text.
        setTitle(R.string.tab_menu_smart_elec_monitor_temp_graph);
        switchBar.setVisibility(View.GONE);
        // Runs before the extras are read so today's date is the default that "extra_date" can
        // replace.
        initDatePicker();
        final Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("extra_type")) {
            dataType = intent.getStringExtra("extra_type");
            // All five temperature variants share one title and the °C unit; they differ only in
            // the request they build later.
            if ("wd".equals(dataType) ||
                    "drg".equals(dataType) ||
                    "gtwd".equals(dataType) ||
                    "mpwd".equals(dataType) ||
                    "jdwd".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_temp_graph);
                unitText.setText("单位：℃");
            } else if ("dy".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_voltage_graph);
                unitText.setText("单位：V");
            } else if ("dl".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_elec_graph);
                unitText.setText("单位：A");
            } else if ("sd".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_humidity_graph);
                unitText.setText("单位：%");
            } else if ("ddl".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_quantity_graph);
                unitText.setText("单位：kWh");
                // Swaps the line chart for the bar chart and shows the switch bar.
                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                switchBar.setVisibility(View.VISIBLE);

            } else if ("ld".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_leak_graph);
                unitText.setText("单位：mA");
            }else if ("temp".equals(dataType)){
                setTitle(R.string.tab_menu_smart_elec_monitor_monitoring_curve);
                unitText.setText("温度 单位：℃");
            }else if ("humidity".equals(dataType)){
                setTitle(R.string.tab_menu_smart_elec_monitor_monitoring_curve);
                unitText.setText("湿度 单位：%");
            } else if ("gl".equals(dataType)) {
                setTitle(R.string.tab_menu_smart_elec_monitor_contact_power);
                unitText.setText("单位：kW");
                // The date selector is hidden because this graph comes entirely from intent
                // extras; it is drawn before "extra_date" is read, and it does not use that date.
                dateLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                drawPowerGraphFromExtras();
            }

        }
        if (intent.hasExtra("extra_date")) {
            String date = intent.getStringExtra("extra_date");
            // A blank date is ignored, so today's date stays in place.
            if (StringUtils.isNotBlank(date)) {
                dateText.setText(date);
            }
        }
        if (intent.hasExtra("key_pointid")) {
            pointId = intent.getStringExtra("key_pointid");
        }
        // "gl" has already been drawn by drawPowerGraphFromExtras, so every other type loads its data from
        // the server.
        if (!TextUtils.equals(dataType, "gl")) {
            loadChartData();
        }
    }

    /**
     * @Description :  日期
     */
    private void initDatePicker() {
        // Picker range bounds, parsed as dates without a time part.
        long minDate = com.calratro.iot.user.widget.datepicker.DateFormatUtils.toMillis("2009-05-01", false);   // 最小值
        long maxDate = com.calratro.iot.user.widget.datepicker.DateFormatUtils.toMillis("2100-05-01", false);   // 最大值
        dateText.setText(DateUtils.getToday());
        datePicker = new DatePickerDialog(this, new GraphDatePickListener(this), minDate, maxDate);
        // Dialog setup: it cannot be dismissed by cancelling, does not wrap around when scrolled,
        // and picks a date with no time.
        datePicker.setCancelable(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowTime(false);
        datePicker.setShowAnim(false);

    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.llDate:
                // Opens the picker preselected to the date currently shown.
                datePicker.show(dateText.getText().toString());
                break;
            default:

        }
    }

    /**
     * 加载图表数据
     */
    final void loadChartData() {
        // The first call only creates the callback. On later calls, a load that is still running
        // makes this return early, so date changes made during a load are not queued.
        if (callback == null) {
            callback = new ChartDataCallback();
        } else {
            if (loader != null && !loader.isFinished()) {
                return;
            }
        }
        if (loader == null) {
            // Built once around the shared callback; each later call restarts the same manager.
            loader = new GenericManager(callback);
        }
        loader.start();
    }

    private ChartDataCallback callback;

    /**
     * Builds the request and turns the response into a chart; onResult casts the loaded value back
     * to ResData.
     */
    class ChartDataCallback implements LoadCallback {
        @Override
        public Object load2() {
            return requestData();
        }

        public ResData requestData() {
            ResData resData = null;
            // Runtime temperature and humidity use a JSON body with partId (0 when the extra is
            // missing), orgId (possibly null) and the shown date.
            if (TextUtils.equals(dataType, "temp") || TextUtils.equals(dataType, "humidity")) {
                String orgId = getIntent().getStringExtra("orgId");
                String time = dateText.getText().toString();
                int partId = getIntent().getIntExtra("partId", 0);
                Map<String, Object> map = new HashMap<>();
                map.put("partId", partId);
                map.put("orgId", orgId);
                map.put("date", time);
                String json = new Gson().toJson(map);
                resData = HttpUtil.getWithAuth(context,
                        "https://iot.example/api/runtime/record", json);
            } else {
                // Every other type sends ElecParams with its type code and, when a device is
                // known, its id.
                final ElecParams params = new ElecParams();
                if (transformer != null) {
                    params.setDeviceId(transformer.getId());
                }
                params.setType(dataType);
                String url = "https://iot.example/api/circuit/graph";
                // Capacitor banks use their own endpoint and send the date as dateTime along with
                // the point ids.
                if ("drg".equals(dataType)) {
                    params.setPointIds(pointId);
                    url = "https://iot.example/api/circuit/capacitor_bank";
                    params.setDateTime(dateText.getText().toString());
                } else if ("jdwd".equals(dataType)) {
                    // "jdwd" is requested as type "wd", with "jdwd" moved into temperatureType.
                    params.setType("wd");
                    params.setTemperatureType("jdwd");
                    url = "https://iot.example/api/transformers/data_curve";
                    params.setDateTime(dateText.getText().toString());
                } else if ("ddl".equals(dataType)) {
                    //首要是传日期
                    params.setDate(dateText.getText().toString());
                    String date = dateText.getText().toString();
                    // The granularity follows the text length: "yyyy-MM" (7 characters) asks for
                    // monthly data, while "yyyy-MM-dd" (10 characters) asks for daily data.
                    if (date.length() > 7) {
                        params.setDateType("day");
                    } else {
                        params.setDateType("month");
                    }


                } else {
                    params.setDate(dateText.getText().toString());
                }
                resData = HttpUtil.getWithAuth(context, url, params.toString());
            }
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public void handleResult(final ResData resData) {
            // CODE_CREATED is the only code treated as success; any other code shows the server
            // message as a toast.
            if (resData.getCode() == ErrorCodes.CODE_CREATED) {
                if (TextUtils.equals(dataType, "temp") || TextUtils.equals(dataType, "humidity")) {
                    // One RuntimeRecordVO holds both series; the type decides whether the temp or
                    // the hum list is plotted.
                    RuntimeRecordVO recordVO = parseJson(resData.getData(),
                            RuntimeRecordVO.class);
                    List<List<Float>> valuesList = new ArrayList<>();
                    List<String> dataList = new ArrayList<>();
                    List<Float> values = new ArrayList<>();
                    List<RuntimeRecordVO.TempBean> list;
                    if (recordVO != null) {
                        if (TextUtils.equals(dataType, "temp")) {
                            list = recordVO.getTemp();
                        } else {
                            list = recordVO.getHum();
                        }
                        if (list != null && list.size() > 0) {
                            for (int index = 0; index < list.size(); index++) {
                                RuntimeRecordVO.TempBean vo = list.get(index);
                                dataList.add(DateUtils.formatTime(vo.getTime()));
                                try {
                                    // A value that cannot be parsed is plotted as 0, so one bad
                                    // sample keeps its x position instead of shifting the others.
                                    values.add(Float.parseFloat(vo.getValue()));
                                } catch (Exception e) {
                                    values.add(0f);
                                }
                            }
                        } else {
                            // No samples gives ten zero points labelled "00:00", so the chart
                            // still has a series to draw.
                            for (int i = 0; i < 10; i++) {
                                dataList.add("00:00");
                                values.add(0f);
                            }
                        }
                    } else {
                        for (int i = 0; i < 10; i++) {
                            dataList.add("00:00");
                            values.add(0f);
                        }
                    }
                    valuesList.add(values);
                    List<String> titles = new ArrayList<>();
                    // A single unnamed series.
                    titles.add("");
                    ChartHelper.setLineChartData(lineChart, dataList, valuesList, titles, null, false);
                } else if (TextUtils.equals(dataType, "ddl")) {
                    showBarChart(resData);
                } else {
                    showLineChart(resData);
                }
            } else {
                showToast(resData.getMessage());
            }
        }
    }

    /**
     * Expects a JSON object with parallel "date" and "value" arrays. Null data gives ten zero
     * bars, and JSON or number errors add ten placeholder bars before redrawing.
     */
    private void showBarChart(ResData resData) {
        List<String> dataList = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        String data = resData.getData();
        if (data == null) {
            for (int i = 0; i < 10; i++) {
                dataList.add("00:00");
                values.add(0f);
            }
            ChartHelper.setBarChartData(barChart, dataList, values);
        } else {
            JSONObject jo;
            try {
                jo = new JSONObject(resData.getData());
                JSONArray date = jo.getJSONArray("date");
                int length = date.length();
                for (int i = 0; i < length; i++) {
                    String val = (String) date.get(i);
                    // Labels of ten or more characters are cut to characters 5–9, so "yyyy-MM-dd"
                    // shows as "MM-dd"; shorter labels are kept whole.
                    if (val != null && val.length() > 9) {
                        dataList.add(val.substring(5, 10));
                    } else {
                        dataList.add(val);
                    }
                }
                JSONArray value = jo.getJSONArray("value");
                for (int i = 0; i < value.length(); i++) {
                    // Appending "" turns a numeric or text JSON entry into a string before
                    // Float.valueOf parses it.
                    values.add(Float.valueOf(value.get(i) + ""));
                }
                ChartHelper.setBarChartData(barChart, dataList, values);
            } catch (JSONException | NumberFormatException e) {
                for (int i = 0; i < 10; i++) {
                    dataList.add("00:00");
                    values.add(0f);
                }
                ChartHelper.setBarChartData(barChart, dataList, values);
                e.printStackTrace();
            }
        }

    }

    /**
     * 显示折线图
     *
     * @param resData 图表数据
     */
    private void showLineChart(ResData resData) {
        // The data nests two levels deep: parent → ElecPowerGraphVO → list of beans. Each bean
        // becomes one series, and the x labels come from the first bean's dates only.
        ElecPowerGraphParentVO parentVO = parseJson(resData.getData(),
                ElecPowerGraphParentVO.class);
        List<List<Float>> valuesList = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<String> titles = Collections.singletonList("");
        if (parentVO != null) {
            ElecPowerGraphVO vo = parentVO.getList();
            if (vo != null) {
                List<ElecPowerGraphVO.Bean> list = vo.getList();
                if (list != null && list.size() > 0) {
                    dataList.addAll(list.get(0).getDateList());
                    for (int index = 0; index < list.size(); index++) {
                        ElecPowerGraphVO.Bean bean = list.get(index);
                        // A fresh list for each bean keeps every series separate in valuesList.
                        values = new ArrayList<>();
                        if (bean != null && bean.getValueList().size() > 0) {
                            for (int index2 = 0; index2 < bean.getValueList().size(); index2++) {
                                try {
                                    values.add(Float.parseFloat(bean.getValueList().get(index2)));
                                } catch (Exception e) {
                                    values.add(0f);
                                }
                            }
                        } else {
                            // An empty bean adds ten zeros, and also appends ten "00:00" labels to
                            // the shared label list.
                            for (int i = 0; i < 10; i++) {
                                dataList.add("00:00");
                                values.add(0f);
                            }
                        }
                        valuesList.add(values);
                    }
                    // Server series names replace the single empty title only when at least one
                    // bean exists.
                    titles = new ArrayList<>(vo.getTitleName());
                } else {
                    for (int i = 0; i < 10; i++) {
                        dataList.add("00:00");
                        values.add(0f);
                    }
                    valuesList.add(values);
                }
            } else {
                for (int i = 0; i < 10; i++) {
                    dataList.add("00:00");
                    values.add(0f);
                }
                valuesList.add(values);
            }

        } else {
            for (int i = 0; i < 10; i++) {
                dataList.add("00:00");
                values.add(0f);
            }
            valuesList.add(values);
        }
        // Current and voltage curves get three fixed colours in series order; all other types pass
        // null and use the helper's defaults.
        if (!"dl".equals(dataType) && !"dy".equals(dataType)) {
            ChartHelper.setLineChartData(lineChart, dataList, valuesList, titles, null, true);
        } else {
            int[] mcolor = {Color.parseColor("#f8e71c"), Color.parseColor("#2fc25b"), Color.parseColor("#d0021b")};
            ChartHelper.setLineChartData(lineChart, dataList, valuesList, titles, mcolor, true);
        }
    }

    /**
     * Draws yesterday and today from two serialized extras: "extra_datas" supplies labels and
     * float values, and "extra_datas1" supplies text values. Each source falls back to ten zeros
     * on its own before both go to the dual-line helper.
     */
    private void drawPowerGraphFromExtras() {
        if (TextUtils.equals(dataType, "gl")) {
            PowerGraphVo one = (PowerGraphVo) getIntent().getSerializableExtra("extra_datas");
            PowerGraphVo1 two = (PowerGraphVo1) getIntent().getSerializableExtra("extra_datas1");
            List<List<Float>> valuesList = new ArrayList<>();
            List<String> dataList = new ArrayList<>();
            List<Float> valuesYestday = new ArrayList<>();
            List<Float> valuesToday = new ArrayList<>();

            List<List<String>> valuesList2 = new ArrayList<>();
            List<String> valuesYestday2 = new ArrayList<>();
            List<String> valuesToday2 = new ArrayList<>();
            // Both series are checked here, since the loop reads yesterday's values and
            // dates. Labels come from yesterday's dates, one per value.
            if (one != null && one.getTodayPower() != null && one.getTodayPower().getValue() != null && one.getTodayPower().getValue().size() > 0
                    && one.getYestdayPower() != null && one.getYestdayPower().getValue() != null && one.getYestdayPower().getDate() != null) {
                for (int index = 0; index < one.getYestdayPower().getValue().size(); index++) {
                    dataList.add(one.getYestdayPower().getDate().get(index));
                    try {
                        valuesYestday.add(one.getYestdayPower().getValue().get(index));
                    } catch (Exception e) {
                        valuesYestday.add(0f);
                    }

                }
                valuesList.add(valuesYestday);
                // Today's series is read to its own length, which can differ from yesterday's; the
                // labels follow yesterday only.
                for (int index = 0; index < one.getTodayPower().getValue().size(); index++) {
                    try {
                        valuesToday.add(one.getTodayPower().getValue().get(index));
                    } catch (Exception e) {
                        valuesToday.add(0f);
                    }
                }
                valuesList.add(valuesToday);
            } else {
                for (int i = 0; i < 10; i++) {
                    dataList.add("00:00");
                    valuesYestday.add(0f);
                }
                valuesList.add(valuesYestday);
                for (int i = 0; i < 10; i++) {
                    valuesToday.add(0f);
                }
                valuesList.add(valuesToday);
            }
            // The second source needs no dates, because labels come only from the first.
            if (two != null && two.getTodayPower() != null && two.getTodayPower().getValue() != null && two.getTodayPower().getValue().size() > 0
                    && two.getYestdayPower() != null && two.getYestdayPower().getValue() != null) {
                for (int index = 0; index < two.getYestdayPower().getValue().size(); index++) {
                    try {
                        valuesYestday2.add(two.getYestdayPower().getValue().get(index));
                    } catch (Exception e) {
                        valuesYestday2.add("0");
                    }

                }
                valuesList2.add(valuesYestday2);
                for (int index = 0; index < two.getTodayPower().getValue().size(); index++) {
                    try {
                        valuesToday2.add(two.getTodayPower().getValue().get(index));
                    } catch (Exception e) {
                        valuesToday2.add("0");
                    }
                }
                valuesList2.add(valuesToday2);
            } else {
                for (int i = 0; i < 10; i++) {
                    valuesYestday2.add("0");
                }
                valuesList2.add(valuesYestday2);
                for (int i = 0; i < 10; i++) {
                    valuesToday2.add("0");
                }
                valuesList2.add(valuesToday2);
            }
            // The legend order matches the series order added above, with yesterday first and
            // today second.
            final List<String> legends = new ArrayList<>();
            legends.add("昨日");
            legends.add("今日");
            ChartHelper.setDualLineChartData(lineChart, dataList, valuesList, valuesList2, legends, null, false);
        }
    }
}
