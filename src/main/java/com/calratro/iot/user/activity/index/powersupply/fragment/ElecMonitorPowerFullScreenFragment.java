/*
 * Shows one power-monitoring series full screen, either as a bar chart when type is "dd" or as a
 * line chart for every other type, with a unit label chosen from the type. The device and type
 * come from the fragment arguments, and the date starts as today. Each load runs through the
 * shared graphLoader and PowerDataCallback: load() builds and sends the request, and onResult()
 * hands the response to handleResponse, which draws the matching chart. A sticky NamedValue event
 * with key "event_refrsh" replaces the date and triggers a reload.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.event.NamedValue;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecPowerGraphParentVO;
import com.calratro.iot.user.vo.ElecPowerGraphVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.ElecParams;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 电源监测相关图表全屏显示。适用于电量、电流、电压、温度、视在功率、有功功率、无功功率
 */
public class ElecMonitorPowerFullScreenFragment extends BaseFragment {

    /**
     * Kept for the fragment's lifetime, so onCreateView returns the same view tree after the view
     * is destroyed and created again.
     */
    private View rootView;
    private TextView unitView;
    private LineChart lineChart;
    private BarChart barChart;

    /**
     * Created on the first load and reused for every later load; loadGraphData uses isFinished()
     * to avoid starting a second load while one is still running.
     */
    private GenericManager<ResData> graphLoader;
    private PowerDataCallback callback;

    private ElecTransformerVO device;
    /**
     * Series code. "dd" selects the bar chart and the day/month date type, "dl", "dy" and "xdy"
     * get fixed line colours, and any code not listed in initData hides the unit label.
     */
    private String type;
    /**
     * Starts as DateUtils.getToday() and is replaced by refresh events; its length decides whether
     * a "dd" request asks for day or month data.
     */
    private String date;

    /**
     * Restores only device and type; keyType and date are not saved, so they come from initData or
     * later events.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            device = (ElecTransformerVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("extra_type")) {
            type = savedInstanceState.getString("extra_type");
        }
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (device != null) {
            outState.putSerializable("extra_data", device);
        }
        if (type != null) {
            outState.putString("extra_type", type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls. Inflation happens only once
        // per fragment instance; EventBus registration and a load are redone for each new view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_elec_monitor_power_full_screen, container, false);
            // Registering delivers any stored sticky NamedValue to messageEvent straight away, so
            // that can run here before initView and initData.
            EventBus.getDefault().register(this);
            initView();
            initData();
        } else {
            // onDestroyView unregisters while rootView survives, so registration is redone here;
            // EventBus throws if the same subscriber is registered twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // initData is not rerun for a reused view, so this reloads with the type and date
            // already held.
            loadGraphData();
        }
        // The reused view may still be attached to an earlier container, and Android rejects
        // adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        unitView = (TextView) rootView.findViewById(R.id.tvUnit);
        lineChart = (LineChart) rootView.findViewById(R.id.chart);
        barChart = (BarChart) rootView.findViewById(R.id.barChart);
    }

    /**
     * Only checked for null in requestData; any non-null value switches the request to the circuit
     * graph endpoint and sends date through setDate.
     */
    private String keyType;
    private void initData() {
        // Arguments must be set before the view is first created, since they are read without a
        // null check.
        Bundle bundle = getArguments();
        if (bundle.containsKey("extra_data")) {
            device = (ElecTransformerVO) bundle.getSerializable("extra_data");
        }
        if (bundle.containsKey("extra_type")) {
            type = bundle.getString("extra_type");
        }
        if (bundle.containsKey("key_type")) {
            keyType = bundle.getString("key_type");
        }
        date = DateUtils.getToday();
        // Only "dd" shows the bar chart; each other listed type shows the line chart with its own
        // unit, and the final else shows the line chart without a unit.
        if (TextUtils.equals(type, "dd")) {
            unitView.setText("单位：kWh");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(type, "dl")) {
            unitView.setText("单位：A");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "dy")
                || TextUtils.equals(type, "xdy")) {
            unitView.setText("单位：V");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "wd")) {
            unitView.setText("单位：℃");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(type, "szgl")) {
            unitView.setText("单位：kVA");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(type, "yygl")) {
            unitView.setText("单位：kW");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(type, "wygl")) {
            unitView.setText("单位：kVar");
            unitView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        else {
            unitView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        }
        loadGraphData();
    }

    /**
     * The first call only creates the callback. A later call returns without loading when the
     * previous load has not finished, so the date that triggered it is fetched only by the next
     * call.
     */
    private void loadGraphData() {
        if (callback == null) {
            callback = new PowerDataCallback();
        } else if (graphLoader != null && !graphLoader.isFinished()) {
            return;
        }
        if (graphLoader == null) {
            graphLoader = new GenericManager<>(callback);
        }
        graphLoader.start();
    }

    /**
     * 渲染柱状图表
     */
    private void renderBarChart(ElecPowerGraphParentVO vo) {
        // Only the first bean of the response is drawn. When vo, its list or the beans are null or
        // empty, nothing is rendered and the chart keeps its earlier content.
        List<Float> values = new ArrayList<Float>();
        List<String> months = new ArrayList<String>();
        ElecPowerGraphVO list = null;
        if (vo != null) {
            list = vo.getList();
            if (list != null) {
                ElecPowerGraphVO.Bean mbean;
                List<ElecPowerGraphVO.Bean> beans = list.getList();
                if (beans != null && beans.size() > 0) {
                    mbean = beans.get(0);
                    for (int i = 0; i < mbean.getDateList().size(); i++) {
                        String item = mbean.getDateList().get(i);
                        // For a label longer than 9 characters, characters 5 to 9 are kept, so a
                        // "yyyy-MM-dd HH:mm" value shows as its "MM-dd" part.
                        if (item != null && item.length() > 9) {
                            months.add(item.substring(5, 10));
                        } else {
                            // Shorter labels, and null ones, are added unchanged.
                            months.add(item);
                        }
                    }
                    // Values are read from a separate list, so the bar count and the label count
                    // match only if the server sends equal-length lists.
                    for (int i = 0; i < mbean.getValueList().size(); i++) {
                        // A value that cannot be parsed is mapped to 0, as in the line chart.
                        try {
                            values.add(Float.valueOf(mbean.getValueList().get(i)));
                        } catch (Exception e) {
                            values.add(0f);
                        }
                    }
                    ChartHelper.setupBarChart(barChart, months, values);
                }
            }
        }
    }

    /**
     * 渲染折线图表
     */
    private void renderLineChart(ElecPowerGraphParentVO vo) {
        // Each bean becomes one line in linePoints, and every line shares the x labels in dates.
        List<List<Float>> linePoints = new ArrayList<List<Float>>();
        List<String> dates = new ArrayList<String>();
        ElecPowerGraphVO list = null;
        ElecPowerGraphVO.Bean mbean = null;
        List<Float> valueList = new ArrayList<Float>();
        // A single empty title is used for placeholder data; real titles replace it only when
        // beans exist.
        List<String> titleList = Collections.singletonList("");
        if (vo != null) {
            list = vo.getList();
            if (list != null) {
                List<ElecPowerGraphVO.Bean> beans = list.getList();
                if (beans != null && beans.size() > 0) {
                    // X labels come from the first bean only.
                    dates.addAll(beans.get(0).getDateList());
                    for (int i = 0; i < beans.size(); i++) {
                        mbean = beans.get(i);
                        List<Float> points = new ArrayList<>();
                        if (mbean != null && mbean.getValueList().size() > 0) {
                            for (int j = 0; j < mbean.getValueList().size(); j++) {
                                try {
                                    points.add(Float.parseFloat(mbean.getValueList().get(j)));
                                } catch (Exception e) {
                                    points.add(0f);
                                }
                            }
                        } else {
                            // A bean with no values draws ten zero points and also appends ten
                            // "00:00" labels to the shared dates list, so dates grows by ten for
                            // each such bean.
                            for (int j = 0; j < 10; j++) {
                                dates.add("00:00");
                                points.add(0f);
                            }
                        }
                        linePoints.add(points);
                    }
                    titleList = new ArrayList<>(list.getTitleName());
                } else {
                    // Here and in the two branches below, missing data becomes one placeholder
                    // line of ten zeros under ten "00:00" labels.
                    for (int j = 0; j < 10; j++) {
                        dates.add("00:00");
                        valueList.add(0f);
                    }
                    linePoints.add(valueList);
                }
            } else {
                for (int j = 0; j < 10; j++) {
                    dates.add("00:00");
                    valueList.add(0f);
                }
                linePoints.add(valueList);
            }
        } else {
            for (int j = 0; j < 10; j++) {
                dates.add("00:00");
                valueList.add(0f);
            }
            linePoints.add(valueList);
        }
        // The "dl", "dy" and "xdy" types pass three fixed colours and true to ChartHelper; all
        // other types pass null and false.
        if ("dl".equals(type)
                || "dy".equals(type)
                || "xdy".equals(type)) {
            int[] colors = { Color.parseColor("#f8e71c"), Color.parseColor("#2fc25b"),
                    Color.parseColor("#d0021b") };
            ChartHelper.setupLineChart(lineChart, dates, linePoints, titleList, colors, true);
        } else {
            ChartHelper.setupLineChart(lineChart, dates, linePoints, titleList, null, false);
        }
    }

    /**
     * Delivered on the main thread, and because the subscription is sticky, the last posted event
     * also arrives on each registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(NamedValue event) {
        if (event != null && "event_refrsh".equals(event.key)) {
            date = event.getValue();
            if (date == null) {
                return;
            }
            // For "dd" any non-null date reloads. For other types, only dates longer than 7
            // characters reload, while shorter ones are still stored and used by the next load.
            if (TextUtils.equals(type, "dd")) {
                loadGraphData();
            } else {
                if (date.length() > 7) {
                    loadGraphData();
                }
            }
        }
    }

    /**
     * Cancels a running load and unregisters, because the kept rootView will re-register and
     * reload in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (graphLoader != null) {
            graphLoader.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * load() performs the request and onResult() renders it; onFinished has nothing to reset here.
     */
    class PowerDataCallback implements LoadCallback {

        @Override
        public void onFinished() {

        }

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object result) {
            handleResponse((ResData) result);
        }

        public ResData requestData() {
            ElecParams params = new ElecParams();
            if (device != null) {
                params.setDeviceId(device.getId());
                params.setPointId(device.getPointId());
            }
            params.setType(type);
            String url = "https://server.example/app/transformers/data_curve";
            // When keyType is set, the circuit endpoint is used and neither setDateTime nor a date
            // type is sent.
            if (keyType != null) {
                url = "https://server.example/app/circuit/graph";
                params.setDate(date);
            } else {
                if ("dd".equals(type)) {
                    // For "dd", dates longer than 7 characters request "day" data; a "yyyy-MM"
                    // value of length 7 requests "month".
                    if (date.length() > 7) {
                        params.setDateType("day");
                    } else {
                        params.setDateType("month");
                    }
                }
                params.setDateTime(date);
            }

            // The response is returned as received whether or not its code is CODE_CREATED;
            // handleResponse does the checking.
            ResData data = HttpUtil.getWithAuth(getActivity(), url, params.toString());
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                return data;
            }
            return data;
        }

        public void handleResponse(ResData result) {
            // On failure the message is shown as a toast and the chart keeps what it showed
            // before.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            // The data is parsed once and routed by type, matching the chart made visible in
            // initData.
            ElecPowerGraphParentVO vo = (ElecPowerGraphParentVO) parseObject(result.getData(),
                    ElecPowerGraphParentVO.class);
            if (TextUtils.equals(type, "dd")) {
                renderBarChart(vo);
            } else {
                renderLineChart(vo);
            }
        }
    }

}
