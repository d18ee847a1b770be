/*
 * Shows a capacitor-cabinet device with a status area, paged temperature readings and a line chart
 * of the selected measurement points for one day. Pull-to-refresh loads only the status and the
 * latest junction temperatures. The chart is requested when a point is added or removed and when a
 * date is picked. pointList is the shared selection: requestGraphData joins its ids with commas,
 * sends them with type "drg" and the dateView date, and keeps the joined string in pointIds, which
 * the full-screen launch forwards. paginate slices a point list into 1-based pages of a given
 * size.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.MonitorCircuisTempAdapter;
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
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.PageIndicator;
import com.calratro.iot.user.widget.datepicker.DateFormatUtils;
import com.calratro.iot.user.widget.datepicker.DatePickerDialog;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/** 电容柜 */
public class ElecMonitorCircuitsCapacitorBankActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /** 刷新控件 */
    ImprovedSwipeLayout swipeLayout;

    /** 设备名称控件 */
    TextView nameView;

    /** 运行状态控件 */
    TextView stateView;

    /** 图标控件 */
    ImageView stateIcon;

    /** 日期显示控件 */
    private TextView dateView;

    /** 数据表格控件 */
    private LineChart chart;

    /** 分页信息 */
    PageIndicator pageIndicator;

    /** 电力变压器数据 */
    private ElecTransformerVO transformer;

    /** 日期选择控制器 */
    private DatePickerDialog datePicker;

    /** 采集数据适配器 */
    MonitorCircuisTempAdapter adapter;

    /** 测点集合 */
    List<MeasurePointVO> pointList = new ArrayList<>();

    /**
     * Request for the latest temperatures, created on first refresh and reused afterwards.
     */
    private HttpRequestTask realTimeRequest;

    /** 图表请求任务 */
    private AsyncLoadTask<ResData> graphTask;
    /**
     * Created on the first loadGraph call; a non-null value makes later calls check whether the
     * task is busy.
     */
    private GraphTaskCallback graphCallback;

    private HttpRequestTask statusRequest;

    /**
     * The comma-joined ids sent by the most recent chart request. It is null until the first
     * request, and the full-screen launch reads it.
     */
    private String pointIds;

    /**
     * 添加测点
     * @param pointVO
     */
    public void addPoint(MeasurePointVO pointVO) {
        // Duplicates are not checked, so adding the same point twice sends its id twice.
        pointList.add(pointVO);
        loadGraph();
    }

    /**
     * 提交测点
     * @param pointVOList
     */
    public void addPoints(List<MeasurePointVO> pointVOList) {
        // All the points are added first, then a single chart load runs for the whole batch.
        pointList.addAll(pointVOList);
        loadGraph();
    }

    /**
     * 移除测点
     * @param pointVO
     */
    public void removePoint(MeasurePointVO pointVO) {
        // Removes the first element equal to pointVO. If none is found the list stays the same,
        // but the chart still reloads.
        pointList.remove(pointVO);
        loadGraph();
    }

    /** 返回已选测点数量 */
    public int getSelectedPointCount() {
        return pointList.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before setupToolbar looks up its views, and setupToolbar
        // must run before initData uses nameView, dateView and swipeLayout.
        setContentView(R.layout.activity_elec_monitor_circuits_capacitor_box);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isNeedBack) {
        super.setupToolbar(isNeedBack);

        /** 刷新控件 */
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        /** 设备名称控件 */
        nameView = (TextView) findViewById(R.id.tvName);

        /** 运行状态控件 */
        stateView = (TextView) findViewById(R.id.tvState);

        /** 图标控件 */
        stateIcon = (ImageView) findViewById(R.id.ivState);

        /** 日期显示控件 */
        dateView = (TextView) findViewById(R.id.tvDate);

        // The chart that handleGraphData fills.
        chart = (LineChart)findViewById(R.id.chartTemp);

        /** 日期显示控件布局添加点击事件 */
        findViewById(R.id.llDate).setOnClickListener(this);

        /** 放大图标添加点击事件 */
        findViewById(R.id.ivFullScreen).setOnClickListener(this);

        /** 配置采集数据 */
        ViewPager viewPager = (ViewPager)findViewById(R.id.vpTemp);
        pageIndicator = (PageIndicator)findViewById(R.id.pageIndicatorTemp);


        /** 构造页面适配器 */
        adapter = new MonitorCircuisTempAdapter(getSupportFragmentManager(),new ArrayList<>());

        /** 设置adapter */
        viewPager.setAdapter(adapter);

        /** 设置viewPager监听事件 */
        viewPager.addOnPageChangeListener(new CapacitorBankPageChangeListener(this));
    }

    /**
     * 初始化控件值和事件
     */
    private void initData() {
        setTitle(R.string.tab_menu_smart_elec_monitor_capacitor_bank);
        /** 获取电力变压器数据 */
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            transformer = (ElecTransformerVO) intent.getSerializableExtra("extra_data");
        }
        if (transformer != null) {
            nameView.setText(transformer.getName());
        }
        initDatePicker();
        // onRefresh does not load the chart. Chart requests come only from point changes and date
        // picks.
        swipeLayout.showRefreshIndicator();
    }


    /** 初始化日期选择 */
    private void initDatePicker() {
        long from = DateFormatUtils.toMillis("2009-05-01", false);
        long to = DateFormatUtils.toMillis("2100-05-01", false);
        dateView.setText(DateUtil.getCurrentDate());
        // Picked dates go to onDateSelected through a method reference.
        datePicker = new DatePickerDialog(this, this::onDateSelected, from, to);

        datePicker.setCancelable(false);

        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnim(false);
    }

    private void onDateSelected(long millis) {
        // Formats the picked time as text and writes it back into dateView, where the chart
        // request and the full-screen launch read it. Then it reloads the chart.
        dateView.setText(DateFormatUtils.format(millis, false));
        loadGraph();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llDate) {
            // Opens the picker at the date that is currently shown.
            datePicker.show(dateView.getText().toString());
        } else if (id == R.id.ivFullScreen) {
            //点击放大按钮
            Intent it = new Intent();
            // Forwards the device, type "drg", the shown date and pointIds. pointIds holds the ids
            // of the last chart request, not necessarily the current pointList.
            it.setClass(context,ElecMonitorCircuitsGraphFullScreenActivity.class);
            //传递设备信息
            it.putExtra("extra_data",transformer);
            //传递图表类型
            it.putExtra("extra_type","drg");
            //传递查询日期
            it.putExtra("extra_date",dateView.getText().toString());
            //传递测点
            it.putExtra("key_pointid",pointIds);
            startActivity(it);
        }
    }

    /**
     * 实现 SwipeRefreshLayout.OnRefreshListener 方法
     */
    @Override
    public void onRefresh() {
        // Loads status and temperatures only; the chart is left as it is.
        loadStatusInfo();
        loadLatestTemps();
    }

    /**
     * 加载最新结温数据
     */
    private void loadLatestTemps() {
        // Sends the device id and the type "drg". The reply goes to CapacitorBankTempCallback,
        // which is given this activity.
        ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        if (realTimeRequest == null) {
            realTimeRequest = new HttpRequestTask(context, new CapacitorBankTempCallback(this));
        }
        params.setType("drg");
        realTimeRequest.query("https://iot-service.example/service/transformers/latest_junctionTemperature", params.toString());
    }


    /**
     * Callback for the chart AsyncLoadTask. load() returns the response, and onResult passes it on
     * as ResData.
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
         * The date is sent with setDateTime, and the point ids are joined from pointList at the
         * moment the request is built.
         */
        public ResData requestGraphData() {
            ElecParams params = new ElecParams();
            if (transformer != null) {
                params.setDeviceId(transformer.getId());
            }
            params.setType("drg");
            params.setDateTime(dateView.getText().toString());
            String pointIds = "";
            // Null points are skipped. Ids 11, 12 and 15 give "11,12,15"; an empty selection gives
            // "".
            for (int i = 0; i < pointList.size(); i++) {
                MeasurePointVO pointVO = pointList.get(i);
                if (pointVO != null) {
                    String id = pointVO.getPointId();
                    if (StringUtils.isBlank(pointIds)) {
                        pointIds = id;
                    } else {
                        pointIds = pointIds + "," + id;
                    }
                }
            }
            // The local variable shadows the field, so the outer field is named explicitly to keep
            // the ids for the full-screen launch.
            ElecMonitorCircuitsCapacitorBankActivity.this.pointIds = pointIds;

            // The joined ids go out with the request, so the chart covers only the selected
            // points.
            params.setPointIds(pointIds);
            ResData resData = HttpUtil.getWithAuth(context, "https://iot-service.example/service/circuit/capacitor_bank", params.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        /** 处理图表 */
        public void handleGraphData(ResData data) {
            // Any code other than CODE_CREATED shows the server message and leaves the chart as it
            // was.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                return;
            }
            ElecPowerGraphParentVO parentVO = (ElecPowerGraphParentVO) parseJson(data.getData(), ElecPowerGraphParentVO.class);
            /** 表格数据添加 */
            if(parentVO != null){
                ElecPowerGraphVO graphVO = parentVO.getList();
                if(graphVO != null){
                    List<ElecPowerGraphVO.Bean> list = graphVO.getList();
                        // There is no placeholder here: a null parse result, a null graph object
                        // or an empty series list leaves the chart unchanged.
                        if(list != null && list.size() > 0) {
                            //数据源
                            List<List<Float>> dataList = new ArrayList<>();
                            // 日期数据
                            List<String> dateList = new ArrayList<>(list.get(0).getDateList());
                            for(int i = 0; i < list.size(); i++) {
                                ElecPowerGraphVO.Bean series = list.get(i);
                                List<Float> valueList = new ArrayList<>();
                                // A null or empty series adds ten zero points, plus ten "00:00"
                                // labels to the shared label list.
                                if(series != null && series.getValueList().size()>0) {
                                    for (int j = 0; j < series.getValueList().size(); j++) {
                                        try {
                                            // Values that cannot be parsed, null included, become
                                            // 0.0f, so a bad entry keeps its position in the
                                            // series.
                                            valueList.add(Float.parseFloat(series.getValueList().get(j)));
                                        }catch (Exception e){
                                            valueList.add(0.0f);
                                        }
                                    }
                                }else {
                                    for(int j = 0; j < 10; j++) {
                                        dateList.add("00:00");
                                        valueList.add(0.0f);
                                    }
                                }
                                dataList.add(valueList);
                            }
                            List<String> titleNames = new ArrayList<>(graphVO.getTitleName());
                            // The legend names are copied from the graph data, one per series.
                            ChartHelper.setupLineChart(chart,dateList, dataList, titleNames,null,true);
                        }
                }
            }
        }
    }

    /** 请求图表数据 */
    private void loadGraph() {
        // While a chart task is busy, later calls return at once. For example, adding a point
        // during a running request updates pointList but sends no new request; pointIds and the
        // chart keep the older selection until the next trigger.
        if (graphCallback == null) {
            graphCallback = new GraphTaskCallback();
        } else {
            if (graphTask != null && !graphTask.isIdle()) {
                return;
            }
        }
        // The task is created once and executed again on each load.
        if (graphTask == null) {
            graphTask = new AsyncLoadTask<>(graphCallback);
        }
        graphTask.execute();
    }

    // 加载状态信息
    private void loadStatusInfo() {
        // Only the device id is sent. The reply goes to CapacitorBankStatusCallback, which is
        // given this activity.
        ElecParams params = new ElecParams();
        if (transformer != null) {
            params.setDeviceId(transformer.getId());
        }
        if (statusRequest == null) {
            statusRequest = new HttpRequestTask(context, new CapacitorBankStatusCallback(this));
        }
        statusRequest.query("https://iot-service.example/service/circuit/status_information", params.toString());
    }

    @Override
    protected void onDestroy() {
        // Cancels any work of the three loaders that exist before the base class teardown.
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

    /**
     * 共用方法，对所有需要分页查询的 List 访问此方法处理
     * @param pageList
     * @param pageflag
     * @param pageRows
     * @return
     */
    public List<MeasurePointVO> paginate(List<MeasurePointVO> pageList, Integer pageflag, Integer pageRows) {
        // A null or empty input gives a new empty list, so no division happens on zero items.
        if (pageList == null || pageList.size() == 0) {
            return new ArrayList<MeasurePointVO>(0);
        }
        Integer totalCount = pageList.size();
        Integer pageCount;
        int fromIndex, toIndex;
        // The page count rounds up. With 7 items and 3 rows, 7 % 3 is 1, so there are 7 / 3 + 1 =
        // 3 pages. A pageRows of 0 throws ArithmeticException here.
        if (totalCount % pageRows == 0) {
            pageCount = totalCount / pageRows;
        } else {
            pageCount = totalCount / pageRows + 1;
        }
        // Integer.equals compares values, so the last-page test holds for any size. With 7 items
        // and 3 rows, page 3 covers indexes 6 to 7 (one item) and page 2 covers 3 to 6. pageflag
        // is 1-based, and a value outside 1 to pageCount, such as page 4 (indexes 9 to 12), makes
        // subList throw IndexOutOfBoundsException.
        if (pageflag.equals(pageCount)) {
            fromIndex = (pageflag - 1) * pageRows;
            toIndex = totalCount;
        } else {
            fromIndex = (pageflag - 1) * pageRows;
            toIndex = fromIndex + pageRows;
        }
        // subList returns a view backed by pageList, not a copy. A later structural change to
        // pageList invalidates the returned page.
        return pageList.subList(fromIndex, toIndex);
    }
}
