/*
 * Shows one busbar device's name, a three-column grid of values and a temperature line chart for a
 * chosen day. The device comes from the "extra_data" intent extra, and each pull-to-refresh sends
 * three independent requests: status information, real-time data and the chart. The chart request
 * runs through an AsyncLoadTask driven by GraphTaskCallback, which sends the device id, the type
 * "mpwd" and the date to the server and turns the reply into float series for ChartHelper. The
 * text of dateView is the shared query date: the chart request reads it, and the full-screen
 * launch forwards it. The request objects are created on first use, reused afterwards, and
 * cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecMonitorValueAdapter;
import com.calratro.iot.user.net.task.AsyncLoadCallback;
import com.calratro.iot.user.net.task.AsyncLoadTask;
import com.calratro.iot.user.net.task.HttpRequestTask;
import com.calratro.iot.user.util.ChartHelper;
import com.calratro.iot.user.util.DateUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecPowerGraphParentVO;
import com.calratro.iot.user.vo.ElecPowerGraphVO;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/** 母排 */
public class ElecMonitorCircuitsBusbarActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /** 刷新控件 */
    ImprovedSwipeLayout swipeLayout;

    /** 设备名称控件 */
    TextView nameView;

    /** 运行状态控件 */
    TextView stateView;

    /** 图标控件 */
    ImageView stateIcon;

    /**
     * Opens the full-screen chart screen through onClick.
     */
    private ImageView fullScreenButton;

    /** 温度控件 */
    private RecyclerView tempRecycler;

    /** 数据表格控件 */
    private LineChart chart;

    /**
     * The tappable date row; onClick opens the date picker from it.
     */
    private LinearLayout dateLayout;

    /**  日期显示控件 */
    TextView dateView;

    /** 电力变压器数据 */
    private ElecTransformerVO transformer;

    /** 数据适配器 */
    ElecMonitorValueAdapter valueAdapter;

    /** 日期选择控制器 */
    private DatePickerDialog datePicker;

    /**
     * Real-time data request, created on the first load and reused on every later refresh; null
     * until then.
     */
    private HttpRequestTask realTimeRequest;

    /** 图表请求任务 */
    private AsyncLoadTask<ResData> graphTask;
    /**
     * Created on the first loadGraphData call; a non-null value tells later calls that a graph
     * task may already be running.
     */
    private GraphTaskCallback graphCallback;

    /**
     * Status request, created lazily and reused in the same way as realTimeRequest.
     */
    private HttpRequestTask statusRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar looks up the views, and setupToolbar must run
        // before initData, which uses nameView, dateView and swipeLayout.
        setContentView(R.layout.activity_elec_monitor_circuits_generatrix);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isNeedBack) {
        super.setupToolbar(isNeedBack);

        /** 刷新控件 */
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        // Registering this activity sends the pull gesture to onRefresh, which starts all three
        // loads.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        /** 设备名称控件 */
        nameView = (TextView) findViewById(R.id.tvName);

        /** 运行状态控件 */
        stateView = (TextView) findViewById(R.id.tvState);

        /** 图标控件 */
        stateIcon = (ImageView) findViewById(R.id.ivState);

        /**  日期显示控件 */
        dateView = (TextView) findViewById(R.id.tvDate);

        /** 温度控件 */
        tempRecycler = (RecyclerView)findViewById(R.id.rvTemp);

        /** 母线温度数据表格控件 */
        chart = (LineChart)findViewById(R.id.chartTemp);


        /**  日期显示控件布局 */
        dateLayout = (LinearLayout) findViewById(R.id.llDate);

        // Both the date row and the full-screen icon go to onClick, which tells them apart by view
        // id.
        dateLayout.setOnClickListener(this);

        fullScreenButton = (ImageView) findViewById(R.id.ivFullScreen);

        fullScreenButton.setOnClickListener(this);


        // The values grid lays out three cells per row.
        tempRecycler.setLayoutManager(new GridLayoutManager(context,3));
        valueAdapter = new ElecMonitorValueAdapter(0);
        tempRecycler.setAdapter(valueAdapter);
    }

    private void initData() {

        setTitle(R.string.tab_menu_smart_elec_monitor_busbar);

        /** 获取电力变压器数据 */
        Intent intent = getIntent();
        // The extra is optional. Without it, transformer stays null, the name view keeps its
        // layout text, and every request below is sent without a device id.
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }

        if (transformer != null) {
            nameView.setText(transformer.getName());
        }

        // This runs before the refresh indicator is shown, so dateView already holds today's date
        // when a chart request reads it.
        initDatePicker();

        swipeLayout.showRefreshIndicator();
    }

    /**
     * 初始化控件值和事件
     */
    private void initDatePicker() {
        // Earliest and latest dates the picker offers.
        long from = DateFormatUtils.toMillis("2009-05-01", false);
        long to = DateFormatUtils.toMillis("2100-05-01", false);
        // Starting the query date at today means the first chart shows the current day.
        dateView.setText(DateUtil.getCurrentDate());
        // Date picks are passed to BusbarDatePickListener, which is given this activity.
        datePicker = new DatePickerDialog(this, new BusbarDatePickListener(this), from, to);
        datePicker.setCancelable(false);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.llDate){
            // Opens the picker at the date that is currently shown.
            datePicker.show(dateView.getText().toString());
        }else if(id==R.id.ivFullScreen){
            //点击放大按钮
            Intent it = new Intent();
            // The full-screen screen gets the same device, type "mpwd" and date that
            // requestGraphData sends, so it shows the same query.
            it.setClass(context,ElecMonitorCircuitsGraphFullScreenActivity.class);
            //传递设备信息
            it.putExtra("extra_data",transformer);
            //传递图表类型
            it.putExtra("extra_type","mpwd");
            //传递查询日期
            it.putExtra("extra_date",dateView.getText().toString());
            startActivity(it);
        }
    }


    /**
     * 实现 SwipeRefreshLayout.OnRefreshListener 方法
     */
    @Override
    public void onRefresh() {
        // The three loads are independent. The chart load is skipped while an earlier chart task
        // is still busy.
        loadStatusInfo();
        loadRealTimeData();
        this.loadGraphData();
    }

    /**
     * Callback for the AsyncLoadTask. load() returns the server response, and onResult casts it
     * back to ResData for handleGraphData.
     */
    class GraphTaskCallback implements AsyncLoadCallback {

        public GraphTaskCallback() {
        }

        @Override
        public Object load() {
            return requestGraphData();
        }

        @Override
        public void onResult(Object data) {
            handleGraphData((ResData) data);
        }

        @Override
        public void onFinished() {
        }

        /**
         * Sends the device id (left out when transformer is null), the type "mpwd" and the
         * dateView text. The response is returned whatever its code, and handleGraphData checks
         * the code.
         */
        public ResData requestGraphData() {
            ElecParams params = new ElecParams();
            if (transformer != null) {
                params.setDeviceId(transformer.getId());
            }
            params.setType("mpwd");
            params.setDate(dateView.getText().toString());
            ResData resData = HttpUtil.getWithAuth(context, "https://iot-service.example/service/circuit/graph", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        /**
         * 设置图形展示
         * @param data
         */
        public void handleGraphData(final ResData data) {
            // Only CODE_CREATED counts as success. Any other code shows the server message and
            // leaves the chart untouched.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            ElecPowerGraphParentVO parentVO = (ElecPowerGraphParentVO) parseJson(data.getData(),
                    ElecPowerGraphParentVO.class);

            // dataList holds one float list per series, so each series becomes one line; dateList
            // holds the x-axis labels.
            List<List<Float>> dataList = new ArrayList<>();
            // 日期数据
            List<String> dateList = new ArrayList<>();
            List<Float> valueList = new ArrayList<>();
            if (parentVO != null){
                ElecPowerGraphVO graphVO=parentVO.getList();
                if(graphVO != null){
                    List<ElecPowerGraphVO.Bean> list = graphVO.getList();
                    if(list != null && list.size() > 0) {
                        // The x-axis labels come only from the first series.
                        dateList.addAll(list.get(0).getDateList());
                        for(int i = 0; i < list.size(); i++) {
                            ElecPowerGraphVO.Bean graphVO1 = list.get(i);
                            // A new list for each series keeps the lines apart in dataList.
                            valueList = new ArrayList<>();
                            // When a series is null or has no values, it gets ten zero points. Ten
                            // "00:00" labels are also added to the shared dateList, so with a
                            // first series of 24 dates and one empty series the axis ends up with
                            // 34 labels.
                            if(graphVO1 != null && graphVO1.getValueList().size()>0)
                                for(int j = 0; j < graphVO1.getValueList().size(); j++) {
                                    try {
                                        // A value that cannot be parsed, null included, becomes
                                        // 0.0f. For example, ["1.5","n/a","2"] gives [1.5, 0.0,
                                        // 2.0], so one bad entry does not drop the series.
                                        valueList.add(Float.parseFloat(graphVO1.getValueList().get(j)));
                                    }catch (Exception e){
                                        valueList.add(0.0f);
                                    }

                                }
                            else {
                                for(int j = 0; j < 10; j++) {
                                    dateList.add("00:00");
                                    valueList.add(0.0f);
                                    }
                            }
                            dataList.add(valueList);
                        }
                        // The legend names are copied from the graph data, one per series.
                        List<String> titleNames = new ArrayList<>(graphVO.getTitleName());
                        ChartHelper.setupLineChart(chart, dateList, dataList, titleNames,null,false);
                    }
                }else {
                    // With no graph object, the chart is drawn as one flat series of ten zero
                    // points labelled "00:00", with no titles. A graph object whose series list is
                    // null or empty draws nothing.
                    for(int j = 0; j < 10; j++) {
                        dateList.add("00:00");
                        valueList.add(0.0f);
                    }
                    dataList.add(valueList);
                    List<String> titleNames = new ArrayList<>();
                    ChartHelper.setupLineChart(chart, dateList, dataList, titleNames,null,false);
                }
            }else {
                // The same flat placeholder is drawn when the reply parses to null.
                for(int j = 0; j < 10; j++) {
                    dateList.add("00:00");
                    valueList.add(0.0f);
                }
                dataList.add(valueList);
                List<String> titleNames = new ArrayList<>();
                ChartHelper.setupLineChart(chart, dateList, dataList, titleNames,null,false);
            }
        }
    }

    /**
     * 加载回路实时数据
     */
    private void loadRealTimeData() {
        // Only the device id is sent. The reply goes to BusbarRealTimeDataCallback, which is given
        // this activity.
        ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        if (realTimeRequest == null) {
            realTimeRequest = new HttpRequestTask(context, new BusbarRealTimeDataCallback(this));
        }
        realTimeRequest.query("https://iot-service.example/service/circuit/realTime_data", params.toString());
    }

    /** 请求图表数据 */
    final void loadGraphData(){
        if (graphCallback == null) {
            graphCallback = new GraphTaskCallback();
        } else {
            if (graphTask != null && !graphTask.isIdle()) {
                return;
            }
        }
        // One task, bound to one callback, is created once; execute is called again on each load.
        if (graphTask == null) {
            graphTask = new AsyncLoadTask<>(graphCallback);
        }
        graphTask.execute();
    }

    // 加载状态信息
    private void loadStatusInfo() {
        ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        if (statusRequest == null) {
            statusRequest = new HttpRequestTask(context, new BusbarStatusCallback(this));
        }
        statusRequest.query("https://iot-service.example/service/circuit/status_information", params.toString());
    }

    @Override
    protected void onDestroy() {
        // Each loader is null if it never ran, hence the checks. Any outstanding work is cancelled
        // before the base class tears down.
        if (realTimeRequest != null) {
            realTimeRequest.cancelAll();
        }
        if (graphTask != null) {
            graphTask.cancelAll();
        }
        if (statusRequest != null) {
            statusRequest.cancelAll();
        }
        super.onDestroy();
    }
}
