/*
 * Draws a line chart of one measurement for the day shown in the date label. initData reads the
 * serialized objects and a type string from the intent, sets the header text, and presets the date
 * label to today. It then calls loadChartData, which runs ChartLoadCallback through a
 * GenericManager. load2 sends an authenticated GET to the graph endpoint, using parameters built
 * from the date label and type. onResult turns the reply into one chart series through
 * parseLineData or parseEnergyData. Whenever there is no usable data, the chart gets ten zero
 * points with blank labels. Types "0" and "1" select the first or the second measurement of the
 * WaterAssistVO; any other type chooses the request type from the object's point type code.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.EnergyGraphVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.WaterAssistVO;
import com.calratro.iot.user.vo.params.AssistLineParams;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.github.mikephil.charting.charts.LineChart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistLineActivity extends BaseCompatActivity {
    private LineChart lineChart;
    private GenericManager<ResData> manager;
    DatePickerDialog datePicker;
    private ChartLoadCallback callback;
    /**
     * The visible date doubles as request state: load2 reads its text as the date parameter on
     * every load.
     */
    TextView dateText;
    private LinearLayout dateLayout;
    private WaterAssistVO waterAssist;
    /**
     * Taken from the key_type extra. It stays null when the extra is absent, and null then follows
     * every "otherwise" branch.
     */
    private String type;
    /**
     * Only its id is used, as the last path segment of the request URL. When the extra is missing,
     * "" + null puts the text null into the path.
     */
    private ElecTransformerVO elecTransformer;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assist_line);
        setupToolbar(true);

        initData();
    }

    @Override
    protected void setupToolbar(boolean backEnable) {
        super.setupToolbar(backEnable);
        lineChart = (LineChart) findViewById(R.id.chart);
        dateText = (TextView) findViewById(R.id.tvWenduDate);
        titleText = (TextView) findViewById(R.id.title);
        dateLayout = (LinearLayout) findViewById(R.id.llWenduDate);
        dateLayout.setOnClickListener(new AssistLineClickListener(this));
    }

    private void initData() {
        setTitle("测点曲线");
        Intent intent = getIntent();
        if (intent.hasExtra("extra_datas")) {
            elecTransformer = (ElecTransformerVO) intent.getSerializableExtra("extra_datas");
        }
        if (intent.hasExtra("extra_data")) {
            waterAssist = (WaterAssistVO) intent.getSerializableExtra("extra_data");
        }
        if (intent.hasExtra("key_type")) {
            type = intent.getStringExtra("key_type");
        }

        //标题展示
        if ("0".equals(type) || "3".equals(type)) {
            if (StringUtils.isNotBlank(waterAssist.getUnit())) {
                titleText.setText(waterAssist.getName() + "(" + waterAssist.getUnit() + ")");
            } else {
                titleText.setText(waterAssist.getName());
            }

        } else if ("1".equals(type)) {
            if (StringUtils.isNotBlank(waterAssist.getUnit1())) {
                titleText.setText(waterAssist.getName1() + "(" + waterAssist.getUnit1() + ")");
            } else {
                titleText.setText(waterAssist.getName1());
            }
        }

        initDatePicker();
        loadChartData();
    }

    private void initDatePicker() {
        // These are the fixed bounds of the picker's range. Because dateText starts at today, the
        // first load requests today's data.
        long beginTimestamp = DateFormatUtils.toMillis("2009-05-01", false);
        long endTimestamp = DateFormatUtils.toMillis("2100-05-01", false);
        final String today = com.calratro.iot.user.util.DateUtils.getToday();
        dateText.setText(today);
        datePicker = new DatePickerDialog(this, new AssistLineTimeListener(this),
            beginTimestamp, endTimestamp);
        datePicker.setCancelable(false);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);
    }

    /**
     * The first call creates the callback. Later calls return early while the manager's previous
     * run is still unfinished, so repeated taps do not queue extra loads. The manager is created
     * once and restarted on each reload.
     */
    final void loadChartData() {
        if (callback == null) {
            callback = new ChartLoadCallback();
        } else {
            if (manager != null && !manager.isFinished()) {
                return;
            }
        }
        if (manager == null) {
            manager = new GenericManager<>(callback);
        }
        manager.start();
    }

    /**
     * The reply is a JSON object whose array is keyed by the measurement name: name1 for type "1"
     * and name otherwise. A missing key, or an entry without name, value or time, throws
     * JSONException, and onResult catches it.
     */
    private void parseLineData(String data) throws JSONException {

        List<List<Float>> value = new ArrayList<>();
        List<String> times = new ArrayList<String>();
        List<Float> values = new ArrayList<Float>();

        JSONArray jsonArray = null;
        if (data != null) {
            JSONObject jObject = new JSONObject(data);
            if ("0".equals(type)) {
                jsonArray = jObject.getJSONArray(waterAssist.getName());
            } else if ("1".equals(type)) {
                jsonArray = jObject.getJSONArray(waterAssist.getName1());
            } else {
                jsonArray = jObject.getJSONArray(waterAssist.getName());
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject observationJson = jsonArray.getJSONObject(i);
                    // throws if the entry has no name
                    observationJson.getString("name");
                    String valueStr = observationJson.getString("value");
                    String time = observationJson.getString("time");
                    if (StringUtils.isNotBlank(time)) {
                        // Only the clock part becomes the axis label: "d 08:30:15" splits into two
                        // parts and gives "08:30". An entry whose time lacks that form still adds
                        // its value but no label, so times can end up shorter than values.
                        String[] split = time.split(" ");
                        if (split.length >= 2 && split[1].contains(":") && split[1].length() > 4) {
                            times.add(split[1].substring(0, 5));
                        }
                    }
                    // A non-numeric value throws NumberFormatException, which onResult turns
                    // into an empty chart.
                    values.add(Float.parseFloat(valueStr));
                }
                value.add(values);
            } else {
                // With an empty array both lists start empty, so the loop adds exactly ten blank
                // labels and ten zero values, which keeps the chart axes drawable.
                while (times.size() < 10 && values.size() < 10) {
                    times.add("");
                    values.add(0f);
                }
                value.add(values);
            }
        } else {
            while (times.size() < 10 && values.size() < 10) {
                times.add("");
                values.add(0f);
            }
            value.add(values);
        }

        // There is one series, so there is one (empty) legend label.
        List<String> desc = new ArrayList<>();
        desc.add("");
        ChartHelper.setupLineChart(lineChart, times, value, desc, null, false);
    }

    /**
     * Same shape as parseLineData, but it reads the points from the today list of the parsed
     * EnergyGraphVO. A null value becomes the string "null" and throws NumberFormatException,
     * which onResult catches.
     */
    private void parseEnergyData(EnergyGraphVO energyGraphVO) {

        List<List<Float>> value = new ArrayList<>();
        List<String> times = new ArrayList<String>();
        List<Float> values = new ArrayList<Float>();

        if (energyGraphVO != null) {
            if (energyGraphVO.getToday() != null && energyGraphVO.getToday().size() > 0) {
                for (int i = 0; i < energyGraphVO.getToday().size(); i++) {
                    energyGraphVO.getToday().get(i).getName();
                    String valueStr = energyGraphVO.getToday().get(i).getValue();
                    String time = energyGraphVO.getToday().get(i).getTime();
                    if (StringUtils.isNotBlank(time)) {
                        String[] split = time.split(" ");
                        if (split.length >= 2 && split[1].contains(":") && split[1].length() > 4) {
                            times.add(split[1].substring(0, 5));
                        }
                    }
                    values.add(Float.parseFloat(String.valueOf(valueStr)));
                }
                value.add(values);
            } else {
                while (times.size() < 10 && values.size() < 10) {
                    times.add("");
                    values.add(0f);
                }
                value.add(values);
            }
        } else {
            while (times.size() < 10 && values.size() < 10) {
                times.add("");
                values.add(0f);
            }
            value.add(values);
        }

        List<String> desc = new ArrayList<>();
        desc.add("");
        ChartHelper.setupLineChart(lineChart, times, value, desc, null, false);
    }

    class ChartLoadCallback implements LoadCallback<ResData> {

        @Override
        public ResData load2() {
            // Stays null when no extra_data object was passed, because none of the request
            // branches run.
            ResData res = null;

            AssistLineParams params = new AssistLineParams();
            params.setDate(dateText.getText().toString());
            String id = null;
            if (elecTransformer != null) {
                id = elecTransformer.getId();
            }
            if (waterAssist != null) {
                // Type "0" queries the first measurement id and type "1" the second, both with
                // request type "mnl".
                if ("0".equals(type)) {
                    params.setType("mnl");
                    params.setId(waterAssist.getId());
                    res = HttpUtil.getWithAuth(AssistLineActivity.this, MessageFormat.format("https://iot-service.example/app/network_monitor/graph/{0}", "" + id), params.toString());
                } else if ("1".equals(type)) {
                    params.setType("mnl");
                    params.setId(waterAssist.getId1());
                    res = HttpUtil.getWithAuth(AssistLineActivity.this, MessageFormat.format("https://iot-service.example/app/network_monitor/graph/{0}", "" + id), params.toString());
                } else {
                    // For other types the point type code picks the request type: 10201 or 10202
                    // gives "dl", 11001 or 11000 gives "sw", and 11101 gives "sy". Any other code
                    // leaves the type unset. The point id is sent through setIds instead of setId.
                    if (waterAssist != null && StringUtils.isNotBlank(waterAssist.getPointTypeCode())) {
                        if ("10201".equals(waterAssist.getPointTypeCode()) || "10202".equals(waterAssist.getPointTypeCode())) {
                            params.setType("dl");
                        } else if ("11001".equals(waterAssist.getPointTypeCode()) || "11000".equals(waterAssist.getPointTypeCode())) {
                            params.setType("sw");
                        } else if ("11101".equals(waterAssist.getPointTypeCode())) {
                            params.setType("sy");
                        }
                    }
                    params.setIds(waterAssist.getPointId());
                    res = HttpUtil.getWithAuth(AssistLineActivity.this, MessageFormat.format("https://iot-service.example/app/network_monitor/graph/{0}", "" + id), params.toString());
                }
            }
            return res;
        }

        @Override
        public void onResult(ResData res) {
            // Only CODE_CREATED is treated as success. Any other code shows the server's message
            // and leaves the chart as it was.
            if (res.getCode() == ErrorCodes.CODE_CREATED) {
                try {

                    // Types "0" and "1", and the 10201 and 10202 codes, return the name-keyed JSON
                    // form. The three water codes return the EnergyGraphVO form. For any other
                    // code nothing is parsed and the chart is not redrawn.
                    if ("0".equals(type) || "1".equals(type)) {
                        parseLineData(res.getData());
                    } else {
                        if ("10201".equals(waterAssist.getPointTypeCode()) || "10202".equals(waterAssist.getPointTypeCode())) {
                            parseLineData(res.getData());
                        } else if ("11001".equals(waterAssist.getPointTypeCode()) || "11000".equals(waterAssist.getPointTypeCode()) || "11101".equals(waterAssist.getPointTypeCode())) {
                            EnergyGraphVO energyGraphVO = parseJson(res.getData(), EnergyGraphVO.class);
                            parseEnergyData(energyGraphVO);
                        }
                    }

                } catch (JSONException | NumberFormatException e) {
                    // Any parse failure in either format replaces the chart with the same
                    // ten-point zero series that is used for empty data.
                    e.printStackTrace();
                    List<List<Float>> value = new ArrayList<>();
                    List<String> times = new ArrayList<String>();
                    List<Float> values = new ArrayList<Float>();

                    while (times.size() < 10 && values.size() < 10) {
                        times.add("");
                        values.add(0f);
                    }
                    value.add(values);
                    List<String> desc = new ArrayList<>();
                    desc.add("");
                    ChartHelper.setupLineChart(lineChart, times, value, desc, null, false);
                }

            } else {
                showToast(res.getMessage());
            }
        }

        @Override
        public void onFinished() {

        }
    }
}
