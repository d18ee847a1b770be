/*
 * Shows a paged grid of load-monitoring devices and a line chart of the selected device's
 * real-time load. onCreate wires every view through the overridden setupToolbar, which also fires
 * the first list query. One LoadCallback handles both list and chart responses, switching on the
 * mode that queryData stores in it before each request. A successful list result selects the first
 * device, stores its id and name in fields and chains a chart query. The chart result's first
 * element's "list" array is kept as chartJson and drawn by drawChart. The full-screen icon hands
 * chartJson and the device to another activity, and onDestroy cancels outstanding requests.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.b.a_2;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.LoadMonitorAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.vo.LoadMonitorDeviceVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.LoadMonitorParams;
import com.calratro.iot.user.widget.GridSpacingItemDecoration;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadMonitorActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Created on the first queryData call and then reused for every query. Its isFinished state
     * decides whether a new query may start, and onDestroy cancels it.
     */
    private QueryManager request;
    /**
     * A single callback instance serves all queries, so its mode field is overwritten before each
     * request is sent.
     */
    private LoadMonitorActivity.LoadCallback callback;
    private ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private SearchEditText searchEdit;
    TextView pointNowView;
    private LineChartView chartView;
    /**
     * These styling flags are applied the same way to every line drawChart builds; hasAxes and
     * hasAxisNames control only the axes.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOnlySelected = false;
    private boolean hasAxes = true;
    private boolean hasAxisNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    /**
     * Holds the last chart list JSON from a successful chart response and is null until one
     * arrives. onClick passes it to the full-screen view.
     */
    private String chartJson; // 当前图表数据
    private boolean colorPoints;
    /**
     * Filled from the first device of a successful list response. The chart query sends it as
     * deviceIds, so it is 0 until a list response has arrived.
     */
    long deviceId; //参数
    String deviceName;//参数

    private String pendingQuery;
    private LoadMonitorDeviceVo selectedDevice;
    LoadMonitorAdapter adapter;
    private n loadMoreHelper;
    private boolean pendingRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_monitor);
        // The overridden setupToolbar below does all the view lookups, so it must run after
        // setContentView; before that, findViewById finds nothing.
        setupToolbar(true);
        initTitle();
    }

    @Override
    protected void setupToolbar(boolean isShowBackButton) {
        super.setupToolbar(isShowBackButton);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = findViewById(R.id.recyclerView);
        searchEdit = findViewById(R.id.edtSearch);
        pointNowView = findViewById(R.id.tv_point_now);
        findViewById(R.id.ivFullScreen).setOnClickListener(this);
        chartView = findViewById(R.id.power_state_chart);
        // Zoom is disabled, so the viewport ranges set in drawChart decide what is visible.
        chartView.setZoomEnabled(false);
        pointNowView = findViewById(R.id.tv_point_now);
        TextView tvToday = findViewById(R.id.tv_line_color_today);
        TextView tvYesterday = findViewById(R.id.tv_line_color_yesterday);
        tvToday.setVisibility(View.GONE);
        tvYesterday.setTextColor(View.GONE);
        adapter = new LoadMonitorAdapter(this);
        // The RecyclerView and the item-click listener get this wrapper, while paging values and
        // data updates go through the inner adapter.
        a_2 adapterWrapper = new a_2(adapter);
        // Device cards are laid out two per row, vertically, with 10 dp spacing converted to
        // pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dpToPx(this, 10.0F)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapterWrapper);
        // Shows the refresh spinner and sends the first list query (mode 0) at once, before the
        // load-more and click listeners below are attached.
        swipeLayout.setRefreshing(true);
        onRefresh();

        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new DeviceLoadMoreListener(this));

        adapterWrapper.a(new DeviceItemClickListener(this));
        // 搜索输入框
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Draws a chart before any data arrives. With no parsed points every min and max stays 0,
        // so the viewport falls back to 0–10 on both axes.
        drawChart(null);
    }

    private void initTitle() {
        // 设置页面标题
        this.setTitle(R.string.tab_menu_power_state);
    }

    /**
     * 查询设备列表或图表数据
     */
    void queryData(int mode) {
        // 上一次查询未结束时不再发起查询
        if (callback == null) {
            // On the first call no request exists yet, so there is nothing to wait for.
            callback = new LoadMonitorActivity.LoadCallback();
        } else if (request != null && !request.isFinished()) {
            // A query is still running, so this one is dropped rather than queued, and its mode is
            // never applied.
            return;
        }
        // The mode must be set before the query goes out because the callback reads it when the
        // response arrives.
        callback.setMode(mode);

        if (request == null) {
            request = new QueryManager(this, callback);
        }
        // Paging values come from the adapter in both modes, though only the list request sends
        // them.
        LoadMonitorParams params = new LoadMonitorParams(adapter.getPageNum(), adapter.getPageSize());
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        // The org id is added only when a cached user with an org id exists; otherwise the request
        // goes out without it.
        if(userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        // Modes other than 0 and 1 still set the callback mode but send no request.
        if (mode == 0) {
            // 列表查询
            request.query("https://iot.example/api/devices", params.toString());
        } else if (mode == 1) {
            //折线图
            Map<String, Object> chartParams = new HashMap<>();
            // The chart request body is JSON with timePoint 60, type "10401" and the device id as
            // a string.
            chartParams.put("timePoint", 60);
            chartParams.put("type", "10401");
            chartParams.put("deviceIds", deviceId + "");
            // The device name label changes when the chart query is sent, not when its response
            // arrives.
            pointNowView.setText(deviceName);
            request.query("https://iot.example/api/real_time_load", new Gson().toJson(chartParams));
        }
    }

    @Override
    public void onClick(View v) {
        // chartJson is still null here if no chart response has arrived yet.
        if (v.getId() == R.id.ivFullScreen) {
            Intent intent = new Intent(this, ElectricStateCommentFullScreenActivity.class);
            intent.putExtra("chartJson", chartJson);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("type", 0);
            startActivity(intent);//启动其他的activity
            //启动动画(进入动画，退出动画)
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    @Override
    protected void onDestroy() {
        // 终止网络请求
        if (request != null) {
            // request is null if no query ever ran, hence the check before cancelAll.
            request.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the list. A successful list result then requests the chart
        // for its first device, and a running query blocks the refresh.
        queryData(0);
    }

    private void drawChart(String chartJson) {
        DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
        List<Line> lines = new ArrayList<>();
        // The minimum and maximum start at 0, not at the first point, so the ranges always include
        // 0. For example, values 20 to 50 still leave minValue at 0.
        float maxValue = 0;
        float minValue = 0;
        float maxXValue = 0;
        float minXValue = 0;
        List<AxisValue> x_axis = new ArrayList<>();
        // 解析图表参数
        try {
            JSONArray jsonArray = new JSONArray(chartJson);
            final int listCount = jsonArray.length();
            //循环列表的时间
            if (listCount > 0) {
                List<PointValue> values = new ArrayList<>();
                for (int i = 0; i < listCount; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The x value is the point's index, not its time. Timestamps become axis
                    // labels through DateUtils.timeFormat, so points are evenly spaced whatever
                    // the time gaps.
                    float xLabel = i;
                    String value = jsonObject.getString("value");
                    long time = jsonObject.getLong("time");
                    String timeString = DateUtils.timeFormat.format(new Date(time));
                    x_axis.add(new AxisValue(xLabel).setLabel(timeString));
                    // A non-numeric value or a missing key throws and jumps to the catch. The line
                    // is added only after the loop, so that series is then not drawn.
                    Float valueFloat = Float.valueOf(value);
                    values.add(new PointValue(xLabel, valueFloat));
                    if (xLabel > maxXValue) {
                        maxXValue = xLabel;
                    }
                    if (xLabel < minXValue) {
                        minXValue = xLabel;
                    }
                    // 计算最大值
                    if (valueFloat > maxValue) {
                        maxValue = valueFloat;
                    }
                    // 计算最小值
                    if (valueFloat < minValue) {
                        minValue = valueFloat;
                    }
                }
                // 创建线
                Line line = new Line(values);
                line.setColor(AppConstants.MARKER_COLORS[1]);
                line.setShape(pointShape);
                line.setCubic(cubic);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (colorPoints) {
                    // 设置点的颜色
                    line.setPointColor(ChartUtils.COLORS[(1) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
            } else { // 没有数据时显示两条默认线，y轴值分别为0.1和2000
                // For an empty array, two flat 10-point placeholder lines at 0.1 and 2000 are
                // drawn. minValue and maxValue stay 0 here, so these values do not change the
                // ranges computed below.
                List<PointValue> values = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    values.add(new PointValue(i, 0.1f));
                }
                // 创建线
                Line line = new Line(values);
                line.setColor(AppConstants.MARKER_COLORS[0]);
                line.setShape(pointShape);
                line.setCubic(cubic);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (colorPoints) {
                    // 设置点的颜色
                    line.setPointColor(ChartUtils.COLORS[(2) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
                List<PointValue> updateVals = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    updateVals.add(new PointValue(i, Float.valueOf(2000)));
                }
                // 创建线
                Line updateLine = new Line(updateVals);
                updateLine.setColor(AppConstants.MARKER_COLORS[1]);
                updateLine.setShape(pointShape);
                updateLine.setCubic(cubic);
                updateLine.setFilled(filled);
                updateLine.setHasLabels(hasLabels);
                updateLine.setHasLabelsOnlyForSelected(hasLabelsOnlySelected);
                updateLine.setHasLines(hasLines);
                updateLine.setHasPoints(hasPoints);
                updateLine.setStrokeWidth(1);
                if (colorPoints) {
                    // 设置点的颜色
                    updateLine.setPointColor(ChartUtils.COLORS[(3) % ChartUtils.COLORS.length]);
                }
                lines.add(updateLine);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        LineChartData data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis(x_axis);
            axisX.setMaxLabelChars(4);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxisNames) {
                axisX.setName("时间(小时.分钟)");
                axisY.setName("负荷(kW)");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        chartView.setLineChartData(data);

        // Automatic viewport calculation is turned off so that the ranges set below are kept.
        chartView.setViewportCalculationEnabled(false);
        Viewport viewport = new Viewport(chartView.getMaximumViewport()); // 使用最大视图端口
        // y轴最大值
        float ymax = maxValue + maxValue / 8;
        // y轴最小值
        float ymin;
        // Since minValue never exceeds 0, a negative minimum is extended by a quarter (-40 gives
        // -50) and the other branch always yields 0. Likewise ymax adds an eighth: a maximum of 80
        // gives 90.
        if (minValue < 0) {
            ymin = minValue + minValue / 4;
        } else {
            ymin = minValue - (minValue / 10);
        }
        // x轴最大值
        float xmax = maxXValue;
        // x轴最小值
        float xmin;
        if (minXValue < 0) {
            xmin = minXValue + minXValue / 5;
        } else {
            xmin = minXValue - (minXValue / 10);
        }
        viewport.left = xmax - 10;
        viewport.right = xmax + 10;
        if (ymin == ymax && ymax == 0) {
            viewport.bottom = 0;
            viewport.top = 10;
        } else {
            viewport.bottom = (ymin == 0 ? (ymax / -15) : ymin);
            viewport.top = (ymax == 0 ? (ymin / 15) : ymax);
        }
        Viewport fullViewport = new Viewport(chartView.getMaximumViewport());
        if (ymin == ymax && ymax == 0) {
            fullViewport.bottom = 0;
            fullViewport.top = 10;
        } else {
            // When ymin is 0 (no negative values), the bottom goes slightly below zero: ymax 90
            // gives a bottom of -6.
            fullViewport.bottom = (ymin == 0 ? (ymax / -15) : ymin);
            fullViewport.top = (ymax == 0 ? (ymin / 15) : ymax);
        }
        // Indices start at 0, so minXValue and xmin are 0. Sixty points give an x range of 0 to
        // 59, while one point or none makes xmax 0 and falls back to 0 to 10.
        if (xmin == xmax && xmax == 0) {
            fullViewport.left = 0;
            fullViewport.right = 10;
        } else {
            fullViewport.left = xmin;
            fullViewport.right = xmax;
        }
        // The same viewport is set as both maximum and current, so the whole series shows at once;
        // zoom is disabled in setupToolbar.
        chartView.setMaximumViewport(fullViewport);
        chartView.setCurrentViewport(fullViewport);
        chartView.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
    }

    class LoadCallback implements TaskCallback {

        /**
         * The mode is set before each query by queryData and selects how onResult handles
         * the response.
         */
        int mode; // 0:列表，1:详情

        public void setMode(int mode) {
            this.mode = mode;
        }

        public LoadCallback() {
        }

        @Override
        public void onResult(ResData resData) {
            // Any code other than ErrorCodes.CODE_CREATED counts as a failure. The message is
            // toasted, and only a list query clears the grid; the chart keeps what it already
            // shows.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (mode == 0) {
                    adapter.clearData();
                }
                loadMoreHelper.a(false);
                return;
            }
            if (mode == 0) {
                // 处理列表查询结果
                List<LoadMonitorDeviceVo> list = (List<LoadMonitorDeviceVo>) parseJsonList(resData.getData(), LoadMonitorDeviceVo.class);
                if (list != null && list.size() > 0) {
                    // 默认选中第一个
                    list.get(0).isSelect = true;
                    deviceId = list.get(0).deviceId; //参数
                    deviceName = list.get(0).deviceName;//参数
                    adapter.setData(list);
                    // 展示第一个的详情！
                    queryData(1);
                } else {
                    // An empty or unparsable list clears the grid, while deviceId, deviceName and
                    // the chart keep their previous values.
                    adapter.clearData();
                }
                loadMoreHelper.a(false);
            } else if (mode == 1) {
                // 解析图表参数，取第一个元素的list
                try {
                    // Only the first element's "list" is used. An empty response array makes
                    // getJSONObject(0) throw, and the catch leaves chartJson and the chart
                    // unchanged.
                    JSONArray jsonArray = new JSONArray(resData.getData());
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray listArray = jsonObject.getJSONArray("list");
                    // chartJson is stored before drawing so that the full-screen view receives the
                    // same data now on screen.
                    chartJson = listArray.toString();
                    drawChart(chartJson);//功率图表数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
}
