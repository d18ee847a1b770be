/*
 * Shows environment readings for one part, whose id arrives in the "id" intent extra. Each
 * refresh, on create and on swipe, starts the monitor-group and device-list requests for that
 * part, a temperature and humidity history request for the current date, and a first page of
 * measure points. Each request kind pairs a loader, which holds its parameters, with a
 * GenericManager or QueryManager that runs it. The loader's load sends an authenticated GET, and
 * its onResult passes the ResData to handleResponse, which fills binding views and adapters.
 * Loaders and managers are created on first use and reused, and most load methods return early
 * while their previous request is still busy.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.ElecMonitorCircuitsGraphFullScreenActivity;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.ImportantPartsAdapter;
import com.calratro.iot.user.adapter.MeasurePointDashboardAdapter;
import com.calratro.iot.user.adapter.RunVpLayoutAdapter;
import com.calratro.iot.user.databinding.ActivityRunningEnvironmentBinding;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ImportantPartsVO;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.MonitorNewVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.RuntimeRecordVO;
import com.calratro.iot.user.vo.RuntimeRelVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ImpPartParams;
import com.calratro.iot.user.vo.params.MonitorParams;
import com.calratro.iot.user.vo.params.WaterParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境监测
 */
public class RunningEnvironmentActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private ImprovedSwipeLayout swipeLayout;
    private n loadMoreHelper;
    /**
     * Runs the measure point queries for loadCallback; one instance is kept for every page, and
     * its isIdle check is what stops overlapping list requests.
     */
    private QueryManager dataRequester;
    private RunningEnvironmentActivity.ListLoadCallback loadCallback;
    private RecyclerView gridRecyclerView;
    private RunVpLayoutAdapter runVpAdapter;
    private RunningEnvironmentActivity.DeviceListLoader deviceLoader;
    private GenericManager deviceTask;
    private RealtimeLoader realtimeLoader;
    private GenericManager realtimeTask;
    private RunningEnvironmentActivity.ImportantPartsLoader importantPartsLoader;
    private GenericManager pendingTask;
    /**
     * Last parsed monitor group list; it survives between responses, so a reply whose data is null
     * or "{}" redraws the grid from the previous groups.
     */
    List<MonitorNewVO> monitorGroups;
    List<ImportantPartsVO> importantParts;
    /**
     * First entry of importantParts, set when the parts list loads.
     */
    ImportantPartsVO selectedPart;
    /**
     * Temperature and humidity series from the latest record response; humRecords is kept in the
     * same form as tempRecords.
     */
    List<RuntimeRecordVO.TempBean> tempRecords;
    List<RuntimeRecordVO.TempBean> humRecords;
    ImportantPartsAdapter deviceAdapter;
    ActivityRunningEnvironmentBinding binding;
    private DatePickerDialog datePicker;
    private QueryManager cameraRequester;
    private MonitorLoader monitorLoader;
    private GenericManager monitorTask;
    private RecordLoader recordLoader;
    private GenericManager recordTask;

    /**
     * Organisation id of the cached user, turned into text by string concatenation; every request
     * in this screen sends it.
     */
    private String orgId;
    /**
     * Sent as partId to the history request on refresh and to both full-screen chart screens.
     */
    int partId;

    /**
     * deviceId comes from the "deviceId" extra and impPartId from the "id" extra; onRefresh passes
     * impPartId to Integer.valueOf, so it must hold an integer or that call throws
     * NumberFormatException.
     */
    private String deviceId, impPartId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        // The binding must exist before setupToolbar, which registers listeners on its views, and
        // orgId must be set before initData, whose refresh puts orgId in each request.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_running_environment);
        setupToolbar(true);
        orgId = ""+BFactoryHelper.getBFactory().getBean(UserCache.class).getUser().getOrgId();
        initData();

    }

    @Override
    protected void setupToolbar(boolean childPage) {
        super.setupToolbar(childPage);
        String title;
        title = getIntent().getStringExtra("name");
        deviceId = getIntent().getStringExtra("deviceId");
        if (StringUtils.isNotBlank(title)) {
            this.setTitle(title);
        }
        binding.ivFullHumm.setOnClickListener(this);
        binding.ivFullTemp.setOnClickListener(this);
        // tvWenDuShu and tvWenDuTu have no case in onClick, so clicks on them go to the default
        // branch and do nothing.
        binding.tvWenDuShu.setOnClickListener(this);
        binding.tvWenDuTu.setOnClickListener(this);
        binding.llWenduDate.setOnClickListener(this);

        deviceAdapter = new ImportantPartsAdapter(this);
        binding.spinnerRun.setAdapter(deviceAdapter);
        binding.spinnerRun.setOnItemSelectedListener(new RunningEnvironmentItemSelectedListener(this));
        // date picker
        long minTimeMillis = DateFormatUtils.toMillis("2009-05-01", false);
        long maxTimeMillis = DateFormatUtils.toMillis("2100-05-01", false);
        // The date label starts at today's date; onClick uses its text both as the day the picker
        // opens on and as extra_date for the full-screen charts.
        binding.tvWenduDate.setText(com.calratro.iot.user.util.DateUtils.getCurrentDate());
        // The picker is limited to a fixed minimum and maximum day, cannot be cancelled, shows
        // dates without times, and neither loops nor animates.
        datePicker = new DatePickerDialog(this, new RunningEnvironmentTimeListener(this), minTimeMillis, maxTimeMillis);
        datePicker.setCancelable(false);
        datePicker.setCanShowPreciseTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setCanShowAnim(false);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        // A swipe calls onRefresh, which reloads every section together.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        measureAdapter = new MeasurePointDashboardAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Places a transparent 10dp gap between list items rather than a visible line.
        recyclerView.addItemDecoration(new DividerItemDecoration(this
                , OrientationHelper.VERTICAL
                , DensityUtils.dp2px(this, 10), ContextCompat.getColor(this, R.color.transparent), false));
        recyclerView.setAdapter(measureAdapter);
        // 加载更多
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new LoadMoreListener(this));
        // grid list
        runVpAdapter = new RunVpLayoutAdapter();
        // Nested scrolling is turned off and the grid uses two columns, with BoxInfoClickListener
        // handling taps on its items.
        binding.vpLayoutRecycler.setNestedScrollingEnabled(false);
        binding.vpLayoutRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.vpLayoutRecycler.setAdapter(runVpAdapter);
        runVpAdapter.setOnItemClickListener(new BoxInfoClickListener(this));
    }

    private void initData() {
        this.setTitle("环境监测");
        // impPartId must be read before onRefresh, which parses it for the part requests and sets
        // it on the measure point filter.
        impPartId = getIntent().getStringExtra("id");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadPartData(Integer.valueOf(impPartId));
        loadRecords(partId, com.calratro.iot.user.util.DateUtils.getCurrentDate());
        loadMeasurePoints(LoadDataType.REFRESH);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llWenduDate: {
                datePicker.show(binding.tvWenduDate.getText().toString());
                break;
            }
            case R.id.iv_full_humm: {
                intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
                intent.putExtra("extra_type", "humidity");
                intent.putExtra("orgId", orgId);
                intent.putExtra("partId", partId);
                intent.putExtra("extra_date", binding.tvWenduDate.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
                break;
            }
            case R.id.iv_full_temp: {
                intent = new Intent(context, ElecMonitorCircuitsGraphFullScreenActivity.class);
                intent.putExtra("extra_type", "temp");
                intent.putExtra("orgId", orgId);
                intent.putExtra("partId", partId);
                intent.putExtra("extra_date", binding.tvWenduDate.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Shared loader pattern: create the loader on the first call; on later calls return without
     * change while the previous request is still busy. For example, if loadMonitor(7) runs while a
     * request for part 5 is busy, the call for 7 is dropped and no request for it is made.
     */
    private void loadMonitor(long partId){
        if (monitorLoader == null) {
            monitorLoader = new MonitorLoader();
        } else {
            if (monitorTask != null && !monitorTask.isIdle()) {
                return;
            }
        }
        monitorLoader.setImpPartId(partId);
        if (monitorTask == null) {
            monitorTask = new GenericManager(monitorLoader);
        }
        // The manager is built once around the same loader, so later calls only update the
        // loader's id and execute again.
        monitorTask.execute();
    }

    /**
     * load builds and sends the monitor request for impPartId, and onResult passes the reply to
     * handleResponse, which fills the monitor grid.
     */
    class MonitorLoader implements LoadCallback {
        long impPartId;

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object data) {
            handleResponse((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        public void setImpPartId(long impPartId) {
            this.impPartId = impPartId;
        }

        public ResData requestData() {
            ImpPartParams params = new ImpPartParams();
            params.setImpPartId(impPartId);
            params.setOrgId(orgId);
            // The same monitor endpoint is asked only for the environment tab.
            params.setTabType("environment");
            return HttpUtil.getWithAuth(RunningEnvironmentActivity.this,
                    "https://iot.example/api/runtime/monitor_new",
                    params.toString());
        }

        /**
         * On a failure code, shows the message and leaves the grid as it was. On success, builds a
         * copy of each group that keeps only entries with a non-blank partName, and drops a group
         * when none remain. Example: a group holding entries named "Room A", "" and null becomes a
         * group holding only "Room A"; a group whose names are all blank is left out entirely.
         */
        public void handleResponse(ResData dataList) {
            if (dataList.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(dataList.getMessage());
            } else {
                if (dataList.getData() != null && !dataList.getData().equals("{}")) {
                    monitorGroups = parseJsonList(dataList.getData(), MonitorNewVO.class);
                }
                List<MonitorNewVO> monitorNewVOS = new ArrayList<>();
                for (int i = 0; monitorGroups != null && i < monitorGroups.size(); i++) {
                    List<MonitorNewVO.DataDTO> dtos = new ArrayList<>();
                    MonitorNewVO vo = new MonitorNewVO();
                    vo.setName(monitorGroups.get(i).getName());
                    for (int j = 0; j < monitorGroups.get(i).getData().size(); j++) {
                        if (StringUtils.isNotBlank(monitorGroups.get(i).getData().get(j).getPartName()))
                            dtos.add(monitorGroups.get(i).getData().get(j));
                    }
                    // The data is set only when at least one entry survived, so the check below
                    // drops groups left with nothing.
                    if (dtos.size() > 0) {
                        vo.setData(dtos);
                    }
                    if (vo.getData() != null && vo.getData().size() > 0) {
                        monitorNewVOS.add(vo);
                    }
                }
                runVpAdapter.setNewData(monitorNewVOS);
            }
        }

    }


    /**
     * Unlike the other load methods, this one does not return while its task is busy; it sets both
     * partId and date on the shared loader and executes again on each call.
     */
    void loadRecords(long partId, String date) {
        if (recordLoader == null) {
            recordLoader = new RecordLoader();
        } else {
            if (recordTask != null && !recordTask.isIdle()) {
                // a running request does not stop a new one
            }
        }
        recordLoader.setPartId(partId);
        recordLoader.setDate(date);
        if (recordTask == null) {
            recordTask = new GenericManager(recordLoader);
        }
        recordTask.execute();
    }

    /**
     * Loads one day of temperature and humidity records for a part and draws each series as its
     * own line chart.
     */
    class RecordLoader implements LoadCallback {
        long partId;
        String date;

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object data) {
            handleResponse((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setPartId(long partId) {
            this.partId = partId;
        }

        public ResData requestData() {
            // The map is serialized with Gson, so the request carries partId, orgId and date as
            // one JSON text.
            Map<String, Object> params = new HashMap<>();
            params.put("partId", partId);
            params.put("orgId", orgId);
            params.put("date", date);

            return HttpUtil.getWithAuth(RunningEnvironmentActivity.this,
                    "https://iot.example/api/runtime/record",
                    new Gson().toJson(params));
        }

        /**
         * On a failure code, shows the message, calls loadAlarmNotifies and leaves the charts
         * unchanged. On success, draws temperature into llWenduData and humidity into llShiduData.
         * Each series maps record times to axis labels and values to floats. A series that is null
         * or empty becomes ten points labelled "00:00" with value 0, and a null parsed value draws
         * both charts that way.
         */
        public void handleResponse(ResData dataList) {
            if (dataList.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(dataList.getMessage());
                loadAlarmNotifies();
            } else {
                RuntimeRecordVO vo = parseJson(dataList.getData(), RuntimeRecordVO.class);

                // ChartHelper takes a list of series; each chart here gets exactly one series, so
                // yValues holds a single list.
                List<List<Float>> yValues;
                List<String> xAxis;
                List<Float> values;

                yValues = new ArrayList<>();
                xAxis = new ArrayList<>();
                values = new ArrayList<>();

                List<List<Float>> yValues2 = new ArrayList<>();
                List<String> xAxis2 = new ArrayList<>();
                List<Float> values2 = new ArrayList<>();
                if (vo != null) {
                    tempRecords = vo.getTemp();
                    if (tempRecords != null && tempRecords.size() > 0) {
                        for (int i = 0; i < tempRecords.size(); i++) {
                            RuntimeRecordVO.TempBean temp = tempRecords.get(i);
                            xAxis.add(com.calratro.iot.user.util.DateUtils.formatTime(temp.getTime()));
                            Float value;
                            // A value that cannot be parsed is drawn as 0, so one bad record does
                            // not stop the chart: "23.5" plots 23.5 and "--" plots 0.
                            try {
                                value = Float.parseFloat(temp.getValue());
                            } catch (Exception e) {
                                value = Float.valueOf(0);
                            }
                            values.add(value);
                        }
                    } else {
                        for (int i = 0; i < 10; i++) {
                            xAxis.add("00:00");
                            Float value = Float.valueOf(0);
                            values.add(value);
                        }
                    }
                    yValues.add(values);

                    List<String> legend = new ArrayList<>();

                    // A single empty legend label matches the single series.
                    legend.add("");
                    // A new chart is built on every response, and removeAllViews runs before
                    // addView so the new chart replaces the old one instead of stacking under it.
                    LineChart chart = new LineChart(RunningEnvironmentActivity.this);
                    chart.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    binding.llWenduData.removeAllViews();
                    binding.llWenduData.addView(chart);
                    ChartHelper.initLineChart(chart, xAxis, yValues, legend, null, false);

                    humRecords = vo.getHum();
                    if (humRecords != null && humRecords.size() > 0) {
                        for (int i = 0; i < humRecords.size(); i++) {
                            RuntimeRecordVO.TempBean temp = humRecords.get(i);
                            xAxis2.add(com.calratro.iot.user.util.DateUtils.formatTime(temp.getTime()));
                            Float value;
                            try {
                                value = Float.parseFloat(temp.getValue());
                            } catch (Exception e) {
                                value = Float.valueOf(0);
                            }
                            values2.add(value);
                        }
                    } else {
                        for (int i = 0; i < 10; i++) {
                            xAxis2.add("00:00");
                            Float value = Float.valueOf(0);
                            values2.add(value);
                        }
                    }
                    yValues2.add(values2);

                    List<String> legend2 = new ArrayList<>();

                    legend2.add("");
                    LineChart chart2 = new LineChart(RunningEnvironmentActivity.this);
                    chart2.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    binding.llShiduData.removeAllViews();
                    binding.llShiduData.addView(chart2);
                    ChartHelper.initLineChart(chart2, xAxis2, yValues2, legend, null, false);
                } else {
                    // Same placeholder as an empty series: ten "00:00" points of 0 in each of the
                    // two charts.
                    for (int i = 0; i < 10; i++) {
                        xAxis.add("00:00");
                        Float value = Float.valueOf(0);
                        values.add(value);
                    }
                    yValues.add(values);

                    List<String> legend = new ArrayList<>();

                    legend.add("");
                    LineChart chart = new LineChart(RunningEnvironmentActivity.this);
                    chart.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    binding.llWenduData.removeAllViews();
                    binding.llWenduData.addView(chart);
                    ChartHelper.initLineChart(chart, xAxis, yValues, legend, null, false);

                    for (int i = 0; i < 10; i++) {
                        xAxis2.add("00:00");
                        Float value = Float.valueOf(0);
                        values2.add(value);
                    }
                    yValues2.add(values2);

                    List<String> legend2 = new ArrayList<>();

                    legend2.add("");
                    LineChart chart2 = new LineChart(RunningEnvironmentActivity.this);
                    chart2.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    binding.llShiduData.removeAllViews();
                    binding.llShiduData.addView(chart2);
                    ChartHelper.initLineChart(chart2, xAxis2, yValues2, legend, null, false);
                }

            }
        }
    }

    /**
     * Same guarded pattern as loadMonitor: a call made while the device request is busy is
     * dropped.
     */
    void loadDevices(long partId){
        if (deviceLoader == null) {
            deviceLoader = new DeviceListLoader();
        } else {
            if (deviceTask != null && !deviceTask.isIdle()) {
                return;
            }
        }
        deviceLoader.setPartId(partId);
        if (deviceTask == null) {
            deviceTask = new GenericManager(deviceLoader);
        }
        deviceTask.execute();
    }

    /**
     * Fetches the devices of a part and fills the part spinner through deviceAdapter.
     */
    class DeviceListLoader implements LoadCallback {
        long partId;

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object data) {
            handleResponse((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        public void setPartId(long partId) {
            this.partId = partId;
        }

        public ResData requestData() {
            Map<String, Object> params = new HashMap<>();
            // This endpoint takes the part id under the key "impPartId", while the record and
            // realtime requests use "partId".
            params.put("impPartId", partId);
            params.put("orgId",orgId);
            return HttpUtil.getWithAuth(RunningEnvironmentActivity.this,
                    "https://iot.example/api/runtime/device",
                    new Gson().toJson(params));
        }

        /**
         * The data is read as a JSON array of objects, each needing partName and id; getString or
         * getInt throws JSONException when either is missing, and the catch then discards the
         * whole list. An empty array leaves the spinner with its previous items, since
         * clearAndAppendData runs only for a non-empty list.
         */
        public void handleResponse(ResData dataList) {
            if (dataList.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(dataList.getMessage());
            } else {
                try {
                    List<ImportantPartsVO> deviceList = new ArrayList<>();
                    JSONObject obg;
                    JSONArray array = new JSONArray(dataList.getData());
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        obg = array.getJSONObject(i);
                        ImportantPartsVO set = new ImportantPartsVO();
                        set.setName(obg.getString("partName"));
                        set.setId(obg.getInt("id"));
                        deviceList.add(set);
                    }
                    if (deviceList.size() > 0) {
                        deviceAdapter.clearAndAppendData(deviceList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same guarded pattern as the other loaders, for the current temperature and humidity values.
     */
    private void loadRealtime(long partId){
        if (realtimeLoader == null) {
            realtimeLoader = new RealtimeLoader();
        } else {
            if (realtimeTask != null && !realtimeTask.isIdle()) {
                return;
            }
        }
        realtimeLoader.setPartId(partId);
        if (realtimeTask == null) {
            realtimeTask = new GenericManager(realtimeLoader);
        }
        realtimeTask.execute();
    }

    /**
     * load requests the current readings of a part, and handleResponse writes their values and
     * units into the header labels.
     */
    class RealtimeLoader implements LoadCallback {
        long partId;

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object data) {
            handleResponse((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        public void setPartId(long partId) {
            this.partId = partId;
        }

        public ResData requestData() {
            Map<String, Object> params = new HashMap<>();
            params.put("partId", partId);
            params.put("orgId", orgId);
            return HttpUtil.getWithAuth(RunningEnvironmentActivity.this,
                    "https://iot.example/api/runtime/real",
                    new Gson().toJson(params));
        }

        public void handleResponse(ResData dataList) {
            if (dataList.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(dataList.getMessage());
            } else {
                RuntimeRelVO relVO = parseJson(dataList.getData(), RuntimeRelVO.class);
                // The labels are filled only when the parsed value and its humidity part are
                // present, and the temperature labels also need the temperature part. Otherwise
                // they keep their earlier text.
                if (relVO != null && relVO.getHum() != null) {
                    if (relVO.getTem() != null) {
                        binding.tvEnvTempUnit.setText(relVO.getTem().getUnit());
                        // The value is turned into text by concatenation with an empty string.
                        binding.tvEnvTemp.setText(relVO.getTem().getValue() + "");
                    }
                    binding.tvEnvHumidityUnit.setText(relVO.getHum().getUnit());
                    binding.tvEnvHumidity.setText(relVO.getHum().getValue() + "");
                }
            }
        }

    }

    /**
     * Widens the int id to long and starts the monitor and device requests; each can be skipped
     * independently while its own earlier request is busy.
     */
    private void loadPartData(int id) {
        long partId = id;
        loadMonitor(partId);
        loadDevices(partId);
    }

    /**
     * Queries cameras for the organisation with page 1 and size 5000, filtered by impPartId when
     * it is not blank; CameraPageCallback receives the reply. The org id is set only when the
     * cached user and its org id are both present.
     */
    private void loadCameras() {
        if (cameraRequester == null) {
            cameraRequester = new QueryManager(context, new CameraPageCallback(this));
        }
        MonitorParams params = new MonitorParams(1, 5000);
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        if (StringUtils.isNotBlank(impPartId)) {
            params.setImportId(impPartId);
        }
        cameraRequester.query("https://iot.example/api/cameras/imp_cameras", params.toString());
    }

    @Override
    protected void onDestroy() {
        if (cameraRequester != null) {
            cameraRequester.cancelAll();
        }
        if (monitorTask != null) {
            monitorTask.cancelAll();
        }
        if (pendingTask != null) {
            pendingTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * The adapter supplies the paging numbers: first page with the refresh size, and next page
     * with the page size.
     */
    private MeasurePointDashboardAdapter measureAdapter;
    /**
     * Starts a measure point query unless one is already busy. REFRESH asks for the first page
     * with the refresh size, and LOADMORE asks for the next page with the page size. The filters
     * below are fixed strings sent with every call, plus the user's organisation and impPartId.
     */
    void loadMeasurePoints(LoadDataType loadType) {
        if (loadCallback == null) {
            loadCallback = new RunningEnvironmentActivity.ListLoadCallback();
        } else {
            if (dataRequester != null && !dataRequester.isIdle()) {
                return;
            }
        }
        // 加载类型
        loadCallback.setLoadType(loadType);
        // 访问数据处理类
        if (dataRequester == null) {
            dataRequester = new QueryManager(this, loadCallback);
        }
        WaterParams params;
        if (loadType == LoadDataType.LOADMORE) {
            params = new WaterParams(measureAdapter.getNextPage(), measureAdapter.getPageSize());
        } else {
            params = new WaterParams(measureAdapter.getFirstPage(), measureAdapter.getRefreshSize());
        }

        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        params.setSort("2");
        params.setSystemForms("31");
        params.setDeviceTypeSids("36543701");
        params.setImpPartId(impPartId);
        params.setPointTypes("11001,11101");
        dataRequester.query("https://iot.example/api/runtime/water", params.toString());
    }

    /**
     * Applies a page of measure points to measureAdapter according to loadType, then passes
     * loadMoreHelper.a a flag that is true only when the page came back full.
     */
    class ListLoadCallback implements TaskCallback {
        LoadDataType loadType;

        public ListLoadCallback() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData data) {
            // On a failure code, shows the message; a failed refresh also empties the list, while
            // a failed load-more keeps the rows already shown. Both cases pass false to
            // loadMoreHelper.a.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    // 数据加载失败时，清空列表
                    measureAdapter.clearData();
                }
                loadMoreHelper.a(false);
            } else {
                List<MeasurePointRec> dataList = parseJsonList(data.getData(), MeasurePointRec.class);
                // Any non-empty page shows the section; a refresh replaces the rows and a
                // load-more appends them. An empty load-more page changes nothing, while an empty
                // refresh clears the list and hides the section.
                if (dataList != null && dataList.size() > 0) {
                    binding.llRec.setVisibility(View.VISIBLE);
                    if (loadType == LoadDataType.REFRESH) {
                        measureAdapter.setData(dataList);
                    } else {
                        measureAdapter.appendData(dataList);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        // 没有数据时
                        measureAdapter.clearData();
                        binding.llRec.setVisibility(View.GONE);
                    }
                }
                // 是否还有更多
                if (loadType == LoadDataType.REFRESH) {
                    // A short page means the last page: if the refresh size is 20, a refresh that
                    // returns 20 rows passes true, and one that returns 12 rows, or none, passes
                    // false. Load-more compares against the page size in the same way.
                    if (dataList == null || measureAdapter.getRefreshSize() > dataList.size()) {
                        loadMoreHelper.a(false);
                    } else {
                        loadMoreHelper.a(true);
                    }
                } else {
                    if (dataList == null || measureAdapter.getPageSize() > dataList.size()) {
                        loadMoreHelper.a(false);
                    } else {
                        loadMoreHelper.a(true);
                    }
                }
            }

        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    /**
     * Fetches the first 50 important parts of type 12, stores them, marks the first entry as
     * selectedPart, and loads part data for the entry at index 2.
     */
    class ImportantPartsLoader implements LoadCallback {

        @Override
        public Object load() {
            return requestData();
        }

        @Override
        public void onResult(Object data) {
            handleResponse((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        public ResData requestData() {
            Map<String, Object> params = new HashMap<>();
            params.put("pageStart", "1");
            params.put("pageSize", "50");
            params.put("importantPartType", 12);
            params.put("orgId", orgId);
            return HttpUtil.getWithAuth(RunningEnvironmentActivity.this,
                    "https://iot.example/api/important_parts",
                    new Gson().toJson(params));
        }

        public void handleResponse(ResData dataList) {
            // Anything other than ErrorCodes.CODE_CREATED counts as failure here, as in the other
            // loaders, and only the server message is shown.
            if (dataList.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(dataList.getMessage());
            } else {
                importantParts = parseJsonList(dataList.getData(), ImportantPartsVO.class);
                if (importantParts != null && importantParts.size() > 0) {
                    selectedPart = importantParts.get(0);
                    loadPartData(importantParts.get(2).getId());
                }
            }
        }
    }

    private void loadAlarmNotifies(){
    }
}
