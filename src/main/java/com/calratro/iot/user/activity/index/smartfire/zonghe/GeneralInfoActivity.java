/*
 * Builds a fire-safety summary screen from several independent authenticated HTTP requests, each
 * run through a task object wrapped in a GenericManager. setupToolbar binds every view and
 * adapter, and then initData starts five loads. Each task's background method builds parameters,
 * partly from the cached user's orgId, and calls one endpoint. Its onPostExecute then shows a
 * toast if the code is not CODE_CREATED, or otherwise fills its own section: counts, the
 * maintenance chart, the event pie chart, the device spinner or the parts spinner. The histogram
 * and monitor loads depend on state set elsewhere: the cached selected device, displayMode and the
 * chosen important-part id.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.DoorContactActivity;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.DeviceTreeAdapter;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.DoorQuanAdapter;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.EventsAdapter;
import com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.ImportantPartsAdapter;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceStatusVO;
import com.calratro.iot.user.vo.DeviceTreesVO;
import com.calratro.iot.user.vo.DoorContactVO;
import com.calratro.iot.user.vo.ElectricityVO;
import com.calratro.iot.user.vo.ImportantPartsVO;
import com.calratro.iot.user.vo.IndexStatisticsEventVO;
import com.calratro.iot.user.vo.IndexStatisticsInfoVO;
import com.calratro.iot.user.vo.MonitorVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;
import com.calratro.iot.user.vo.params.DeviceTreeParams;
import com.calratro.iot.user.vo.params.ElectricityParams;
import com.calratro.iot.user.vo.params.ImPartIdPaginationParams;
import com.calratro.iot.user.vo.params.ImpPartParams;
import com.calratro.iot.user.vo.params.IndexStatisticsParams;
import com.calratro.iot.user.widget.charts.BarChartView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合信息
 */
public class GeneralInfoActivity extends BaseCompatActivity implements
        View.OnClickListener {

    /**
     * Each loader owns one task and one GenericManager wrapped around that task. Both are created
     * lazily on the first load and reused by every later load, so per-call input, such as a device
     * name or date, is handed over by setting it on the task before execute.
     */
    private DevicePartsTask devicePartsTask;
    private GenericManager devicePartsRequest;
    private ImportantPartsTask importantPartsTask;
    private GenericManager importantPartsRequest;
    private MonitorTask monitorTask;
    private GenericManager monitorRequest;
    private HistogramTask histogramTask;
    private GenericManager histogramRequest;
    private EventTask eventTask;
    private GenericManager eventRequest;
    private MaintenanceTask maintenanceTask;
    private GenericManager maintenanceRequest;
    private StatisticsTask statisticsTask;
    private GenericManager statisticsRequest;

    //顶部统计信息
    TextView deviceText;//设备
    TextView importantPartText;
    TextView measurePointText;

    /**
     * Each pending/done pair is filled from one DeviceStatusVO in showMaintenance.
     */
    TextView repairText;//待维修
    TextView repairedText;
    TextView detectText;//待检测
    TextView detectedText;
    TextView maintainText;//待保养
    TextView maintainedText;
    TextView patrolText;//待巡检
    TextView patrolledText;

    /**
     * Given the whole DeviceStatusVO by showMaintenance. It is hidden, and noStatusImage is shown
     * instead, when that response is empty.
     */
    BarChartView barChart;//厂站设备维护状态统计图

    // 饼图
    private PieChart pieChart;
    //柱状图
    LinearLayout dataLayout;
    //功率 || 用电量
    TextView powerTab, electricityTab;
    //变压器 水位 摄像头 水电表 烟雾感应器 门禁卡
    ImageView transformerImage, waterLevelImage, cameraImage,
            waterPowerImage, smokeImage, alarmImage;
    //    报警信息
    RecyclerView doorRecycler, cameraRecycler;
    DoorQuanAdapter doorAdapter, cameraAdapter;
    /**
     * Filled with the DeviceTreesVO list from DevicePartsTask. Its selection index is restored
     * from the per-account cache.
     */
    Spinner monthSpinner;
    DeviceTreeAdapter monthAdapter;
    /**
     * Filled with ImportantPartsVO items from ImportantPartsTask.
     */
    Spinner runSpinner;
    ImportantPartsAdapter runAdapter;
//  暂无数据图标
    ImageView noDataImage, noStatusImage, noDataImage2;
//    运行环境
    LinearLayout runEnvironmentLayout;

    /**
     * Read by HistogramTask on the background thread to pick the request type, and by
     * showHistogram on failure. It starts at 0, so tapping the power tab first does nothing.
     */
    int displayMode = 0;//0 功率 1 用电量
//    选择日期
    RadioGroup radioGroup;
//    事件分布 recy
    RecyclerView eventsRecycler;
    EventsAdapter eventsAdapter;
//    事件总数
    TextView totalEventsText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_smartfire_generalinfo);
        setupToolbar(true);
        // Runs after setupToolbar because every result callback writes into views that are looked
        // up there.
        initData();
    }

    @Override
    protected void setupToolbar(boolean displayHomeAsUp) {
        super.setupToolbar(displayHomeAsUp);
        setTitle(R.string.title_menu_smart_fire_zonghe);
        // Besides the title, this override finds every view and attaches adapters and listeners.
        // All view fields stay null until it has run.
        deviceText=(TextView)findViewById(R.id.tvDevice);
        importantPartText=(TextView)findViewById(R.id.tvImportantPart);
        measurePointText=(TextView)findViewById(R.id.tvMeasurePoint);
        repairText=(TextView)findViewById(R.id.tvRepair);
        repairedText=(TextView)findViewById(R.id.tvRepaired);
        detectText=(TextView)findViewById(R.id.tvDetect);
        detectedText=(TextView)findViewById(R.id.tvDetected);
        maintainText=(TextView)findViewById(R.id.tvMaintain);
        maintainedText=(TextView)findViewById(R.id.tvMaintained);
        patrolText=(TextView)findViewById(R.id.tvPatrol);
        patrolledText=(TextView)findViewById(R.id.tvPatrolled);
        barChart=(BarChartView)findViewById(R.id.barChartView);
        //        饼状图
        pieChart = (PieChart) findViewById(R.id.pieChart);
        //柱状图
        dataLayout = (LinearLayout) findViewById(R.id.data);
        //功率
        powerTab = (TextView) findViewById(R.id.tvGonglv);
        powerTab.setOnClickListener(this);
        //用电量
        electricityTab = (TextView) findViewById(R.id.tvYongdian);
        electricityTab.setOnClickListener(this);
//        报警信息
        transformerImage = (ImageView) findViewById(R.id.iv_bianyaqi);//变压器
        waterLevelImage = (ImageView) findViewById(R.id.iv_shuiwei);//水位
        cameraImage = (ImageView) findViewById(R.id.iv_shexiangtou);//摄像头
        waterPowerImage = (ImageView) findViewById(R.id.iv_shuidian);//水电表
        smokeImage = (ImageView) findViewById(R.id.iv_yanwu);//烟雾感应器
        alarmImage = (ImageView) findViewById(R.id.iv_xiaomeng);//门禁卡
        doorRecycler = (RecyclerView) findViewById(R.id.recy_door);//门禁卡
        // The door and camera adapters share one item layout and differ only in the second
        // constructor argument (1 here, 0 below). Both grids start at eight columns, and
        // showMonitor later resizes the door grid.
        doorAdapter = new DoorQuanAdapter(R.layout.item_door_quan, 1);
        doorRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        doorRecycler.setAdapter(doorAdapter);

        cameraRecycler = (RecyclerView) findViewById(R.id.recy_cameras);//用电摄像头
        cameraAdapter = new DoorQuanAdapter(R.layout.item_door_quan, 0);
        cameraRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        cameraRecycler.setAdapter(cameraAdapter);

        monthSpinner = (Spinner) findViewById(R.id.spinner_Month);//设备选择
        monthAdapter = new DeviceTreeAdapter(this);
        monthSpinner.setAdapter(monthAdapter);
        // The device, part and date selectors each get a listener constructed with this activity.
        monthSpinner.setOnItemSelectedListener(new DeviceTreesSelectListener(this));

        runSpinner = (Spinner) findViewById(R.id.spinner_run);//运行环境选择

        runAdapter = new ImportantPartsAdapter(this);
        runSpinner.setAdapter(runAdapter);
        runSpinner.setOnItemSelectedListener(new ImportantPartsSelectListener(this));
        noDataImage = (ImageView) findViewById(R.id.ivNoData);
        noStatusImage = (ImageView) findViewById(R.id.ivNoData1);
        noDataImage2 = (ImageView) findViewById(R.id.ivNoData2);
        runEnvironmentLayout = (LinearLayout) findViewById(R.id.llRunEnvironment);
//        事件总数
        totalEventsText=(TextView)findViewById(R.id.tvAll);


        doorLayout = (LinearLayout) findViewById(R.id.llDoor);//门禁卡
        doorLayout.setOnClickListener(this);//门禁卡

        // These monitor text fields are declared further down next to MonitorTask. They must be
        // bound here because loadMaintenanceReset below writes to them.
        tempText = (TextView) findViewById(R.id.tvtempValue);//变压器温度
        humText = (TextView) findViewById(R.id.tvHumValue);//水位
        cameraNameText = (TextView) findViewById(R.id.tvCamerasName);//摄像头
        switchText = (TextView) findViewById(R.id.tvSwitch);//水电表
        stateText = (TextView) findViewById(R.id.tvState);//烟雾感应器
        switch2Text = (TextView) findViewById(R.id.tvSwitch2);//门禁卡
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
        eventsRecycler=(RecyclerView)findViewById(R.id.recyclerView);
        eventsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        eventsAdapter=new EventsAdapter();
        eventsRecycler.setAdapter(eventsAdapter);
        // Called last because it touches the alarm images, these text fields and doorAdapter.
        // Calling it earlier in this method would dereference fields that are still null.
        loadMaintenanceReset();
    }

    /**
     * Starts five requests whose results can arrive in any order, each touching only its own
     * section. Events start with the date value "1" and device parts with an empty name. The
     * histogram and monitor are not started here.
     */
    private void initData() {

        loadStatistics();
        loadMaintenance();
        loadEvents("1");
        loadDeviceParts("");
        loadImportantParts();
    }
    /**
     * 加载重要部件，上一次请求未结束时不重复请求
     */
    private void loadImportantParts() {
        if (importantPartsTask == null) {
            importantPartsTask = new ImportantPartsTask();
        } else {
            // This loader returns and lets the running request finish. The monitor, histogram,
            // device-parts and event loaders instead cancel and re-run.
            if (importantPartsRequest != null && !importantPartsRequest.isFinished()) {
                return;
            }
        }
        if (importantPartsRequest == null) {
            importantPartsRequest = new GenericManager<>(importantPartsTask);
        }
        importantPartsRequest.execute();
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvGonglv://功率
                if (displayMode != 0) {//已选中时不重复加载
                    displayMode = 0;
                    // The chosen tab gets white text on blue and the other tab grey on light grey.
                    // The branch below mirrors this for the electricity tab.
                    powerTab.setTextColor(Color.parseColor("#FFFFFF"));
                    powerTab.setBackgroundColor(Color.parseColor("#1d80d7"));
                    electricityTab.setTextColor(Color.parseColor("#a0acb9"));
                    electricityTab.setBackgroundColor(Color.parseColor("#d9dbdf"));
                    //重新加载柱状图
                    loadHistogram();
                }
                break;
            case R.id.tvYongdian://用电量
                if (displayMode != 1) {
                    displayMode = 1;
                    electricityTab.setTextColor(Color.parseColor("#FFFFFF"));
                    electricityTab.setBackgroundColor(Color.parseColor("#1d80d7"));
                    powerTab.setTextColor(Color.parseColor("#a0acb9"));
                    powerTab.setBackgroundColor(Color.parseColor("#d9dbdf"));
                    //重新加载柱状图
                    loadHistogram();
                }
                break;
            // Opens DoorContactActivity. The last parsed monitor is attached under the key "data"
            // only when it is non-null, so after a failed or empty monitor response the intent
            // carries no extras.
            case R.id.llDoor:
                intent=new Intent(this, DoorContactActivity.class);
                if (monitor != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", monitor);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;
        }
    }
    //加载缓存中选中设备的历史数据柱状图
    final void loadHistogram() {
        // The device comes from the per-account cache, keyed by the "accName" preference (empty
        // when unset) and TAB_DEVICE_TREES, not from the spinner adapter. With no cache entry, or
        // content that does not parse, no request is sent and the no-data image replaces the
        // chart.
        final String userName = getPrefs().getString("accName", "");
        UserCacheDao cacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        UserCacheItem cache = cacheDao.findCache(userName, UserCacheType.TAB_DEVICE_TREES);


        if (cache != null) {
            DeviceTreesVO data = parseJson(cache.getContent(), DeviceTreesVO.class);
            if (data == null) {
                setDataVisible(false);
                return;
            }
            if (histogramTask == null) {
                histogramTask = new HistogramTask();
            } else {
                if (histogramRequest != null && !histogramRequest.isFinished()) {
                    // Cancelling the running request means that after a quick tab switch the chart
                    // reflects the newest displayMode and device.
                    histogramRequest.cancel();
                }
            }
            //继续执行线程 历史数据
            histogramTask.setDeviceTree(data);
            if (histogramRequest == null) {
                histogramRequest = new GenericManager<>(histogramTask);
            }
            histogramRequest.execute();
        } else {
            setDataVisible(false);
        }
    }

    /**
     * The name is stored on the reused task before execute, so the background request reads this
     * call's value. initData passes "".
     */
    private void loadDeviceParts(final String deviceName) {
        if (devicePartsTask == null) {
            devicePartsTask = new DevicePartsTask();
        } else {
            if (devicePartsRequest != null && !devicePartsRequest.isFinished()) {
                devicePartsRequest.cancel();
            }
        }
        devicePartsTask.setDeviceName(deviceName);
        if (devicePartsRequest == null) {
            devicePartsRequest = new GenericManager<>(devicePartsTask);
        }
        devicePartsRequest.execute();
    }

    /**
     * 任务：加载设备部件树
     */
    class DevicePartsTask implements LoadCallback {

        private String deviceName;

        public DevicePartsTask() {
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public Object doInBackground() {
            // Runs off the UI thread. The matching onPostExecute receives this ResData.
            return requestDeviceParts();
        }

        @Override
        public void onPostExecute(Object response) {
            showDeviceParts((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 请求设备部件树
         *
         * @return
         */
        public ResData requestDeviceParts() {
            // orgId is set only when a user is cached and has an orgId. Otherwise the parameter
            // keeps its default from DeviceTreeParams.
            DeviceTreeParams params = new DeviceTreeParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            params.setDeviceName(deviceName);
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/device_parts",
                    params.toString());
            // Every endpoint in this class treats ErrorCodes.CODE_CREATED as success. Any other
            // code is turned into a toast by the matching show method.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * 设备部件树
         *
         * @param res
         */

        public void showDeviceParts(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            } else {

                // The selected device is read from the same cache entry that loadHistogram uses.
                List<DeviceTreesVO> devicePartsList = parseJsonList(res.getData(), DeviceTreesVO.class);
                DeviceTreesVO selectedDevice = null;
                String userName = getPrefs().getString("accName", "");
                UserCacheDao cacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
                UserCacheItem cache = cacheDao.findCache(userName, UserCacheType.TAB_DEVICE_TREES);
                if (cache != null) {
                    selectedDevice = parseJson(cache.getContent(), DeviceTreesVO.class);
                }
                // The adapter is refilled before the selection is set so that the index found
                // below refers to the new list.
                monthAdapter.clearAndAppendData(devicePartsList);
                //去选中设备部件树
                int position = 0;
                // Searches for the cached device by id. position stays 0 when nothing is cached or
                // no id matches, so the first item gets selected. For example, if the cached id
                // equals that of the item at index 3, setSelection(3) is called.
                for (int i = 0; i < devicePartsList.size(); i++) {
                    if (selectedDevice != null && selectedDevice.getId().equals(devicePartsList.get(i).getId())) {
                        position = i;
                        break;
                    }
                }
                monthSpinner.setSelection(position);
            }
        }

    }
    /*------------------------------------------ 重要部件 -----------------------------------------------------------*/
    /**
     * 任务：加载重要部件
     */
    class ImportantPartsTask implements LoadCallback {

        public ImportantPartsTask() {
        }

        @Override
        public Object doInBackground() {
            return requestImportantParts();
        }

        @Override
        public void onPostExecute(Object response) {
            showImportantParts((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 请求重要部件
         *
         * @return
         */
        public ResData requestImportantParts() {
            // Asks for page 1 with a page size of 5000 in one request. No further pages are
            // requested.
            ImPartIdPaginationParams params = new ImPartIdPaginationParams(1, 5000);
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/important_parts",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * 重要部件
         *
         * @param res
         */

        public void showImportantParts(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            } else {

                List<ImportantPartsVO> ipList = parseJsonList(res.getData(), ImportantPartsVO.class);
                // A null or empty list leaves the spinner's previous items unchanged.
                if (ipList != null && ipList.size() > 0) {
                    runAdapter.clearAndAppendData(ipList);
                }
            }
        }

    }

    /**
     * 加载设备监测数据，取消尚未结束的上一次请求
     */
    void loadMonitor(long impPartId) {
        // Package-visible entry point. A running request for an earlier part is cancelled, so only
        // the newest part id is shown.
        if (monitorTask == null) {
            monitorTask = new MonitorTask();
        } else {
            if (monitorRequest != null && !monitorRequest.isFinished()) {
                monitorRequest.cancel();
            }
        }
        monitorTask.setImpPartId(impPartId);
        if (monitorRequest == null) {
            monitorRequest = new GenericManager<>(monitorTask);
        }
        monitorRequest.execute();
    }

    /**
     * Last parsed monitor result. It is null after a failed or empty response, and onClick
     * forwards it to DoorContactActivity.
     */
    MonitorVO monitor;
    TextView tempText, humText, switch2Text, cameraNameText, switchText, stateText;
    /**
     * 任务：获取设备监测数据
     */
    class MonitorTask implements LoadCallback {

        /**
         * Written on the UI thread by loadMonitor and read by requestMonitor in the background.
         */
        long impPartId;

        public MonitorTask() {
        }

        public void setImpPartId(long impPartId) {
            this.impPartId = impPartId;
        }

        @Override
        public Object doInBackground() {
            return requestMonitor();
        }

        @Override
        public void onPostExecute(Object response) {
            showMonitor((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 请求设备监测数据
         *
         * @return
         */
        public ResData requestMonitor() {

            ImpPartParams params = new ImpPartParams();
            params.setImpPartId(impPartId);
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/runtime/monitor_new",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * 显示用电监测数据
         *
         * @param res
         */

        public void showMonitor(ResData res) {
            // A failed request drops the previous monitor and greys out every alarm indicator
            // before the toast, so stale values are neither left next to an error nor passed on.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                monitor = null;
                loadMaintenanceReset();
                showToast(res.getMessage());
            } else {
                // An empty JSON object means this part has no monitor data, so the previous part's
                // value is cleared and the panel is reset below.
                if (res.getData() != null && !res.getData().equals("{}")) {
                    monitor = parseJson(res.getData(), MonitorVO.class);
                } else {
                    monitor = null;
                }

                // Each sub-object updates its own indicator. If present, the indicator gets the
                // coloured drawable and its value; if missing or blank, the grey drawable and
                // empty text.
                if (monitor != null) {

                    // get_$1 counts as present only when its part name is non-blank. One value
                    // drives both the transformer temperature and the water-level humidity
                    // indicators.
                    if (monitor.get_$1() != null && !TextUtils.isEmpty(monitor.get_$1().getPartName())) {
                        transformerImage.setImageResource(R.drawable.bianyaqiwanglida);//变压器
                        tempText.setText(monitor.get_$1().getTempValue() + "℃");//变压器温度
                        waterLevelImage.setImageResource(R.drawable.shuiwei);//水位
                        humText.setText(monitor.get_$1().getHumValue() + "%");//水位
                    } else {
                        transformerImage.setImageResource(R.drawable.hui_bianyaqi);//变压器
                        tempText.setText("");//变压器温度
                        waterLevelImage.setImageResource(R.drawable.hui_shuiwei);//水位
                        humText.setText("");//水位
                    }
                    // Unlike the others, get_$5 is checked only for null, not for a blank field.
                    if (monitor.get_$5() != null) {
                        cameraImage.setImageResource(R.drawable.yongdianshexiangtou);//摄像头
                        cameraNameText.setText(monitor.get_$5().getName());//摄像头
                    } else {
                        cameraImage.setImageResource(R.drawable.hui_shexiangtou);//摄像头
                        cameraNameText.setText("");//摄像头
                    }
                    if (monitor.get_$2() != null && !TextUtils.isEmpty(monitor.get_$2().getSwitchX())) {
                        waterPowerImage.setImageResource(R.drawable.shuijin);//水电表
                        switchText.setText(monitor.get_$2().getSwitchX());//水电表
                    } else {
                        waterPowerImage.setImageResource(R.drawable.hui_shuidian);//水电表
                        switchText.setText("");//水电表
                    }
                    if (monitor.get_$3() != null && !TextUtils.isEmpty(monitor.get_$3().getState())) {
                        smokeImage.setImageResource(R.drawable.yanwugangyingqi);//烟雾感应器
                        stateText.setText(monitor.get_$3().getState());//烟雾感应器
                    } else {
                        smokeImage.setImageResource(R.drawable.hui_yan);//烟雾感应器
                        stateText.setText("");//烟雾感应器
                    }
                    if (monitor.get_$4() != null) {
                        // Entries that are null or have a blank part name are dropped before
                        // anything is shown. For example, a list with one valid entry and one null
                        // keeps just the valid one.
                        List<DoorContactVO> doorList = monitor.get_$4();
                        List<DoorContactVO> doorList1 = new ArrayList<>();
                        for (int i = 0; i < doorList.size(); i++) {
                            if (doorList.get(i) != null && !TextUtils.isEmpty(doorList.get(i).getPartName())) {
                                doorList1.add(doorList.get(i));
                            }
                        }
                        if (doorList1.size() > 0) {
                            // Only the first remaining door's switch value is shown as text. The
                            // grid below shows all of them.
                            switch2Text.setText(doorList1.get(0).getSwitchX());//门禁卡
                            alarmImage.setImageResource(R.drawable.lanmeng);//门禁卡
                            // The span count equals the number of doors so they fill one row. For
                            // example, three doors give a three-column grid.
                            doorRecycler.setLayoutManager(new GridLayoutManager(GeneralInfoActivity.this, doorList1.size()));
                        } else {
                            alarmImage.setImageResource(R.drawable.hui_xiaomeng);//门禁卡
                            doorAdapter.replaceData(new ArrayList<DoorContactVO>());
                            switch2Text.setText("");//门禁卡
                            // With no valid doors the grid returns to the default eight columns.
                            doorRecycler.setLayoutManager(new GridLayoutManager(GeneralInfoActivity.this, 8));//门禁卡
                        }
                        // Runs in both branches above, so the adapter ends up holding the filtered
                        // list, which is empty in the else case.
                        doorAdapter.replaceData(doorList1);
                    } else {
                        // When get_$4 is null the grid's span count is left as it was.
                        alarmImage.setImageResource(R.drawable.hui_xiaomeng);//门禁卡
                        doorAdapter.replaceData(new ArrayList<DoorContactVO>());
                        switch2Text.setText("");//门禁卡
                    }

                } else {
                    // An empty or unparseable monitor greys out every indicator, the same as a
                    // failed request.
                    loadMaintenanceReset();
                }
            }

        }

    }
    LinearLayout doorLayout;//门禁卡
/*------------------------------------------------历史数据---------------------------------------------------------*/
    /**
     * 任务：加载设备用电量
     */
    class HistogramTask implements LoadCallback {

        /**
         * Set by loadHistogram before each execute. It must be non-null when requestHistogram
         * runs.
         */
        private DeviceTreesVO deviceTree;

        public HistogramTask() {
        }

        public void setDeviceTree(DeviceTreesVO deviceTree) {
            this.deviceTree = deviceTree;
        }

        @Override
        public Object doInBackground() {
            return requestHistogram();
        }

        @Override
        public void onPostExecute(Object response) {
            showHistogram((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 请求设备用电量
         *
         * @return
         */
        public ResData requestHistogram() {

            // Sends the cached device's deviceId and part id, plus a type that depends on
            // displayMode.
            ElectricityParams params = new ElectricityParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId());
            }
            params.setDeviceId(deviceTree.getDeviceId());
            // The tree id is a string and must be a decimal number for Long.parseLong.
            params.setPartId(Long.parseLong(deviceTree.getId()));
            // Mode 0 sends type "gl" and mode 1 sends "dl". Any other value leaves the type unset.
            if (displayMode == 0) {
                params.setType("gl");
            } else if (displayMode == 1) {
                params.setType("dl");
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/home/index_statistics/histogram",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * 显示用电量
         *
         * @param res
         */

        public void showHistogram(ResData res) {

            // On failure the no-data image replaces the chart only in mode 1. In mode 0 the
            // previous chart stays visible under the toast.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                if (displayMode == 1) //当前查询用电量，没有就显示暂无数据
                {
                    setDataVisible(false);
                }
                showToast(res.getMessage());
            } else {
                // Each map entry becomes one bar: the key is the record time, the value the
                // reading as text. No data, or data that does not parse, shows the no-data image.
                Map<String, String> maps = parseJson(res.getData(), new StringMapTypeReference(this));
                if (maps == null) {
                    setDataVisible(false);
                    return;
                }
                List<ElectricityVO> electricityList = new ArrayList<>();
                for (Map.Entry<String, String> entry : maps.entrySet()) {
                    String key = entry.getKey();
                    String e = entry.getValue();
                    ElectricityVO electricityVO = new ElectricityVO(key, e);
                    electricityList.add(electricityVO);
                }
                if (electricityList.size() > 0) {
                    // Sorted by ElectricityVO's own ordering, so the bars follow that order and
                    // not the map's iteration order.
                    Collections.sort(electricityList);
                    setDataVisible(true);
                    List<String> xVals = new ArrayList<>();
                    List<Float> yVals = new ArrayList<>();
                    // Each recordTime needs at least five characters. A value that fails to parse
                    // as a float is plotted as 0, so a text value of "abc" becomes a bar of height
                    // 0.
                    for (int i = 0; i < electricityList.size(); i++) {
                        String recordTime = electricityList.get(i).getRecordTime();
                        // Drops the first five characters of the record time and keeps the rest as
                        // the x-axis label.
                        xVals.add(recordTime.substring(5, recordTime.length()));
                        try {
                            yVals.add(Float.parseFloat(electricityList.get(i).getValue()));
                        } catch (Exception e) {
                            yVals.add(0.0f);
                        }
                    }
                    // 动态生成图表
                    BarChart barChart = new BarChart(GeneralInfoActivity.this);
                    // A new BarChart is built on every success. Removing the old views first keeps
                    // exactly one chart in dataLayout.
                    LinearLayout.LayoutParams c = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    barChart.setLayoutParams(c);
                    dataLayout.removeAllViews();
                    dataLayout.addView(barChart);
                    ChartHelper.setupBarChart(barChart, xVals, yVals);
                } else {
                    setDataVisible(false);
                }
            }
        }

    }

    /**
     * Exactly one of dataLayout and noDataImage is visible after each call.
     */
    private void setDataVisible(boolean display) {

        if (display) {
            dataLayout.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        }
    }

    //告警重置
    private void loadMaintenanceReset() {
        // Greys out all six alarm indicators, clears their texts and empties the door grid. It
        // leaves the door grid's span count and the monitor field unchanged.
        transformerImage.setImageResource(R.drawable.hui_bianyaqi);//变压器
        tempText.setText("");//变压器温度
        waterLevelImage.setImageResource(R.drawable.hui_shuiwei);//水位
        humText.setText("");//水位
        cameraImage.setImageResource(R.drawable.hui_shexiangtou);//摄像头
        cameraNameText.setText("");//摄像头
        waterPowerImage.setImageResource(R.drawable.hui_shuidian);//水电表
        switchText.setText("");//水电表
        smokeImage.setImageResource(R.drawable.hui_yan);//烟雾感应器
        stateText.setText("");//烟雾感应器
        alarmImage.setImageResource(R.drawable.hui_xiaomeng);//门禁卡
        doorAdapter.replaceData(new ArrayList<DoorContactVO>());
        switch2Text.setText("");//门禁卡

    }
    /**
     * 任务：加载事件统计
     */
    class EventTask implements LoadCallback {

        /**
         * Set by loadEvents before each execute and sent unchanged as staDates.
         */
        private String date;

        public EventTask() {
        }

        @Override
        public Object doInBackground() {
            return requestEvents();
        }

        @Override
        public void onPostExecute(Object response) {
            showEvents((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        /**
         * 设置日期
         * @param date
         */
        public void setDate(String date) {
            this.date = date;
        }

        /**
         * 请求事件
         *
         * @return
         */
        public ResData requestEvents() {

            IndexStatisticsParams params = new IndexStatisticsParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId());
            }
            params.setStaDates(date);
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/home/index_statistics/event",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        /**
         * 显示事件
         *
         * @param res
         */
        public void showEvents(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            } else {

                // Twelve colours are assigned by key index modulo 12. For example, the 13th key (i
                // = 12) reuses the first colour.
                String[] color = {"#E6922C", "#01B2EE", "#CC1DDF", "#5940A1", "#7B7B10", "#26D8EC", "#B3243C", "#D91979", "#F1F109", "#4E4E4C", "#1933DE", "#6C9E0F"};
                List<IndexStatisticsEventVO> mEventList = new ArrayList<>();
                int countAll = 0;
                try {
                    // Each value is read with getInt. A missing or non-integer value throws
                    // JSONException and ends the loop. The entries gathered so far are still
                    // charted and counted below.
                    JSONObject jsonObject = new JSONObject(res.getData());
                    Iterator iterator = jsonObject.keys();
                    int i = 0;
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        int count = jsonObject.getInt(key);                     //需要根据一个一个key来取得相应的value
                        String tColor = color[i % color.length];
                        mEventList.add(new IndexStatisticsEventVO(tColor, key, count));
                        // For example, data {"A":3,"B":4} gives two entries and countAll 7, shown
                        // as "事件总数 7" on the chart and "事件总数7" in the text.
                        countAll += count;
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChartHelper.setupPieChart(pieChart, mEventList, "事件总数 " + countAll);
                // The pie chart, legend list and total are all updated even when the JSON was
                // empty, which leaves the total at 0.
                eventsAdapter.replaceData(mEventList);
                totalEventsText.setText("事件总数"+countAll);
            }
        }
    }

    /**
     * A new date cancels the previous request if it is still running, so only the newest date's
     * events are shown.
     */
    void loadEvents(String date) {
        if (eventTask == null) {
            eventTask = new EventTask();
        } else {
            if (eventRequest != null && !eventRequest.isFinished()) {
                eventRequest.cancel();
            }
        }
        // Set before execute so the background call uses this date.
        eventTask.setDate(date);
        if (eventRequest == null) {
            eventRequest = new GenericManager<>(eventTask);
        }
        eventRequest.execute();
    }
    /**
     * 任务：加载厂站设备维护状态统计
     */
    class MaintenanceTask implements LoadCallback {

        public MaintenanceTask() {
        }

        @Override
        public Object doInBackground() {
            return requestMaintenance();
        }

        @Override
        public void onPostExecute(Object response) {
            showMaintenance((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        public ResData requestMaintenance() {

            // Only orgId is sent, and only when a cached user has one.
            BaseParams params = new BaseParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/home/index_statistics/device_maintenance_status",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        public void showMaintenance(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            } else {
                DeviceStatusVO deviceStatusVO = null;
                // An empty JSON object means there is no status. getData must be non-null because
                // equals is called on it.
                if (!res.getData().equals("{}")) {
                    deviceStatusVO = parseJson(res.getData(), DeviceStatusVO.class);
                }
                if (deviceStatusVO != null) {
                    // Numbers are concatenated with "" to become text for each pending/done pair.
                    repairText.setText(deviceStatusVO.getUnRepair()+"");//待维修
                    repairedText.setText(deviceStatusVO.getRepaired()+"");
                    detectText.setText(deviceStatusVO.getUnDetection()+"");//待检测
                    detectedText.setText(deviceStatusVO.getDetectioned()+"");
                    maintainText.setText(deviceStatusVO.getUnMaintenance()+"");//待保养
                    maintainedText.setText(deviceStatusVO.getMaintenanced()+"");
                    patrolText.setText(deviceStatusVO.getUnPatrol()+"");//待巡检
                    patrolledText.setText(deviceStatusVO.getPatroled()+"");
                    noStatusImage.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                    barChart.setData(deviceStatusVO);                   //传入数据
                } else {
                    noStatusImage.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If a request is still running this returns without starting another, so the running
     * request's result is the one shown.
     */
    private void loadMaintenance() {
        if (maintenanceTask == null) {
            maintenanceTask = new MaintenanceTask();
        } else {
            if (maintenanceRequest != null && !maintenanceRequest.isFinished()) {
                return;
            }
        }
        if (maintenanceRequest == null) {
            maintenanceRequest = new GenericManager<>(maintenanceTask);
        }
        maintenanceRequest.execute();
    }
    /**
     * 任务：加载统计信息
     */
    class StatisticsTask implements LoadCallback {

        public StatisticsTask() {
        }

        @Override
        public Object doInBackground() {
            return requestStatistics();
        }

        @Override
        public void onPostExecute(Object response) {
            showStatistics((ResData) response);
        }

        @Override
        public void onFinished() {

        }

        public ResData requestStatistics() {
            // Same orgId-only parameters as the maintenance request, sent to the info endpoint.
            BaseParams params = new BaseParams();
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(GeneralInfoActivity.this, "https://iot.example/api/home/index_statistics/info",
                    params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        public void showStatistics(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
            } else {
                // A result that does not parse leaves the three counts unchanged, with no toast.
                IndexStatisticsInfoVO infoVO = parseJson(res.getData(), IndexStatisticsInfoVO.class);
                if (infoVO != null) {
                    deviceText.setText(infoVO.getDevice()+"");
                    importantPartText.setText(infoVO.getImportantPart()+"");
                    measurePointText.setText(infoVO.getMeasurePoint()+"");
                }
            }
        }
    }

    /**
     * Like loadMaintenance, this skips the call while the previous request is still running.
     */
    private void loadStatistics() {
        if (statisticsTask == null) {
            statisticsTask = new StatisticsTask();
        } else {
            if (statisticsRequest != null && !statisticsRequest.isFinished()) {
                return;
            }
        }
        if (statisticsRequest == null) {
            statisticsRequest = new GenericManager<>(statisticsTask);
        }
        statisticsRequest.execute();
    }
    @Override
    protected void onDestroy() {
        // Cancels each manager that was created. Null managers were never started, so there is
        // nothing to cancel for them.
        if (devicePartsRequest != null) {
            devicePartsRequest.cancel();
        }
        if (importantPartsRequest != null) {
            importantPartsRequest.cancel();
        }
        if (monitorRequest != null) {
            monitorRequest.cancel();
        }
        if (histogramRequest != null) {
            histogramRequest.cancel();
        }
        if (eventRequest != null) {
            eventRequest.cancel();
        }
        if (maintenanceRequest != null) {
            maintenanceRequest.cancel();
        }
        if (statisticsRequest != null) {
            statisticsRequest.cancel();
        }
        // Runs after all seven managers have been cancelled.
        super.onDestroy();
    }
}
