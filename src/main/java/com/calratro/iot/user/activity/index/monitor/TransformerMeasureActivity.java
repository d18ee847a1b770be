/*
 * Shows live readings and a curve for one transformer device through a chain of requests that
 * share one QueryManager and one MeasureListener. The field loadDataType picks the endpoint that
 * loadMeasureData calls and decides how MeasureListener.onResult reads the reply. Step 0 fetches
 * the device list and takes its first entry, step 1 fetches that device's latest readings and
 * fills five cards through showMeasureList, and steps 2 to 6 fetch a curve that drawChart plots.
 * Each successful step sets the next value and calls loadMeasureData again. Pull-to-refresh
 * restarts the chain at 0, and picking a device on the list screen restarts it at 1.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.b.a_2;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.TransformerMeasureListAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TransformerMeasureInfoVo;
import com.calratro.iot.user.vo.TransformerMeasureListVo;
import com.calratro.iot.user.vo.TransformerMeasureVo;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.TransformerMeasureParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.GridSpacingItemDecoration;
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

/**
 * 变压器测量
 *
 */
public class TransformerMeasureActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Card adapter, whose cards showMeasureList replaces; the RecyclerView reaches it only through
     * the a_2 wrapper built in setupToolbar.
     */
    TransformerMeasureListAdapter adapter;
    private n loadMoreHelper;
    private LinearLayout transformerTypeLayout;//设备选择框
    private TextView transformerTypeText;//设备名称
    /**
     * Created on the first load and reused for every later request; loadMeasureData drops new
     * calls while it is not idle, and onDestroy calls cancelAll on it.
     */
    private QueryManager httpRequest;
    private MeasureListener listener;
    private TransformerMeasureInfoVo measureInfo;//实时测量数据
    /**
     * Set from the first entry of the device list or from the list screen's result, and sent with
     * every request from step 1 on; it stays 0 until one of those happens.
     */
    private long deviceId;//设备ID
    private String deviceSid;
    String deviceName;
    /**
     * Current request step, 0 to 6; it is read when the request is sent and again when the reply
     * is parsed, so changing it while a request is in flight makes the reply be read as the wrong
     * step.
     */
    int loadDataType;
    /**
     * Holds the type of the selected card, and its text is what the full-screen screen receives as
     * deviceName.
     */
    TextView pointNowText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformer_measure);
        // The overridden setupToolbar below looks up every view and starts the first load, so it
        // must run after setContentView has inflated the layout.
        setupToolbar(true);
        initTitle();
    }

    @Override
    protected void setupToolbar(boolean isDisplayHomeAsUpEnabled){
        super.setupToolbar(isDisplayHomeAsUpEnabled);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        transformerTypeText = (TextView) findViewById(R.id.btnTransformerType);
        transformerTypeLayout = (LinearLayout) findViewById(R.id.llTransformerType);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        pointNowText = (TextView)findViewById(R.id.tv_point_now);
        findViewById(R.id.ivFullScreen).setOnClickListener(this);
        transformerTypeLayout.setOnClickListener(this);
        powerStateChart = (LineChartView) findViewById(R.id.power_state_chart);
        powerStateChart.setZoomEnabled(false);
        pointNowText = (TextView)findViewById(R.id.tv_point_now);
        final TextView todayTextView = (TextView) findViewById(R.id.tv_line_color_today);
        final TextView yesterdayTextView = (TextView) findViewById(R.id.tv_line_color_yesterday);
        // Starts with "today" styled as selected (white text on the blue shape) and "yesterday"
        // unselected, matching the dateType set just below.
        todayTextView.setTextColor(Color.parseColor("#ffffff"));
        yesterdayTextView.setTextColor(Color.parseColor("#147AE1"));
        todayTextView.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
        yesterdayTextView.setBackgroundResource(R.color.white);
        dateType = "toDay";
        adapter = new TransformerMeasureListAdapter(this);
        //包装Adapter
        a_2 wrapperAdapter = new a_2(adapter);

        // Two columns, so the five cards from showMeasureList fill three rows, the last holding
        // one card.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //设置布局管理器
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dip2px(this, 10.0F)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        //loadMoreHelper分页
        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new TransformerMeasureRefreshListener(this));
        //item点击事件
        wrapperAdapter.a(new TransformerMeasureItemClickListener(this));

        // Shows the spinner before the first request; it is not hidden anywhere in this class.
        swipeLayout.setRefreshing(true);
        //获取用户设备
        loadDataType = 0;
        // Step 0 starts the chain, and each successful reply in MeasureListener moves it to the
        // next step.
        loadMeasureData();
        //今天
        todayTextView.setOnClickListener(new TransformerMeasureTodayClickListener(this,todayTextView,yesterdayTextView));
        yesterdayTextView.setOnClickListener(new TransformerMeasureYesterdayClickListener(this,yesterdayTextView,todayTextView));
        // Draws the empty placeholder chart right away, before any curve data arrives.
        drawChart(null);
    }

    /**
     * 设置标题
     */
    private void initTitle(){
        setTitle(R.string.title_menu_smart_fire_bianyaqijiance);
    }

    /**
     * 加载测量数据
     */
    final void loadMeasureData(){
        // The first call only creates the listener and skips the busy check; on later calls a
        // request made while the previous one is not idle is dropped rather than queued.
        if(listener == null){
            listener = new MeasureListener();
        }else if (httpRequest != null && !httpRequest.isIdle()) {
            return;
        }
        if(httpRequest == null){
            httpRequest = new QueryManager(this, listener);
        }
        // With no cached user or no org id, the device list is still requested, only without the
        // org and device type filters.
        UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if(loadDataType == 0){//加载设备列表
            TransformerMeasureParams params = new TransformerMeasureParams(1,1000);
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(String.valueOf(userVO.getOrgId()));//组织ID
                params.setDeviceTypeSid("36543205");
            }
            httpRequest.query("https://api.example/odaw/devices", params.toString());
        }else if (loadDataType ==1){//加载设备实时数据
            Map<String,Object> map=new HashMap<>();
            map.put("deviceId",deviceId);
            // The body holds only the device, for example {"deviceId":42}, and the reply is
            // handled by branch 1 of MeasureListener.
            httpRequest.query("https://api.example/odaw/transformers/latest_data", new Gson().toJson(map));
        }else {//加载曲线数据
            // Curve requests also send dateType; a step of 7 or more matches none of the branches
            // below, so nothing is sent.
            Map<String,Object> map=new HashMap<>();
            map.put("deviceId",deviceId);
            map.put("dateType",dateType);
            if(loadDataType==2){
                httpRequest.query("https://api.example/odaw/transformers/inspecting_power", new Gson().toJson(map));
            }else if(loadDataType==3){
                httpRequest.query("https://api.example/odaw/transformers/usefulPower_uselessPower", new Gson().toJson(map));
            }else  if(loadDataType==4){
                httpRequest.query("https://api.example/odaw/transformers/electric_current", new Gson().toJson(map));
            }else if(loadDataType==5){
                httpRequest.query("https://api.example/odaw/transformers/voltage", new Gson().toJson(map));
            }else if(loadDataType==6){
                httpRequest.query("https://api.example/odaw/transformers/temperature", new Gson().toJson(map));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivFullScreen://全屏
                // Passes the current step and device; the name sent is the selected card's type
                // from pointNowText, not the deviceName field.
                Intent zoomIntent = new Intent(this, ElectricStateCommentFullScreenActivity.class);
                zoomIntent.putExtra("loadDataType",loadDataType);
                zoomIntent.putExtra("deviceId",deviceId);
                zoomIntent.putExtra("deviceName",pointNowText.getText().toString());
                zoomIntent.putExtra("type",1);
                startActivity(zoomIntent);
                overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
                break;
            case R.id.llTransformerType://选择变压器设备
                // The request code 101 must match the check in onActivityResult.
                startActivityForResult(new Intent(this,TransformerMeasureListActivity.class),101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Expects data to carry a TransformerMeasureVo under "extra_data"; the chain then jumps
        // straight to step 1, skipping the device list.
        if (resultCode == RESULT_OK && requestCode == 101) {
            TransformerMeasureVo vo = (TransformerMeasureVo) data.getSerializableExtra("extra_data");
            deviceId = vo.id;
            deviceName = vo.name;
            transformerTypeText.setText(deviceName);
            loadDataType = 1;
            loadMeasureData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 加载测量数据
     */
    private void showMeasureList(){
        // Builds five cards in a fixed order: load, power, current, voltage, temperature. Each
        // card reuses the same three value fields (ratedCapacity, loadFactor, inspectingPower)
        // under its own titles. When measureInfo is null nothing is built and the adapter keeps
        // its previous cards.
        List<TransformerMeasureListVo> list = new ArrayList<>();
        if(measureInfo!= null){
            TransformerMeasureListVo cx = new TransformerMeasureListVo();
            cx.type = "负荷";
            cx.ratedCapacityTitle = "额定容量";
            cx.loadFactorTitle = "视在功率";
            cx.inspectingPowerTitle = "负荷率";
            // Only the first card is marked selected, and its type is written to pointNowText.
            cx.isSelect = true;
            pointNowText.setText(cx.type);
            if(measureInfo.load != null){
                cx.ratedCapacity =  measureInfo.load.ratedCapacity;
                cx.loadFactor =  measureInfo.load.loadFactor;
                cx.inspectingPower =  measureInfo.load.inspectingPower;
            }else{
                cx.ratedCapacity = "";
                cx.loadFactor = "";
                cx.inspectingPower =  "";
            }
            list.add(cx);
            //功率
            TransformerMeasureListVo gl = new TransformerMeasureListVo();
            gl.type = "功率";
            gl.ratedCapacityTitle = "有功功率";
            gl.loadFactorTitle = "无功功率";
            gl.inspectingPowerTitle = "功率因数";
            if(measureInfo.power != null){
                gl.ratedCapacity =  measureInfo.power.usefulPower;
                gl.loadFactor =  measureInfo.power.uselessPower;
                gl.inspectingPower =  measureInfo.power.powerFactor;
            }else{
                gl.ratedCapacity = "";
                gl.loadFactor = "";
                gl.inspectingPower =  "";
            }
            list.add(gl);
            //电流
            TransformerMeasureListVo dl = new TransformerMeasureListVo();
            //电压
            TransformerMeasureListVo dy = new TransformerMeasureListVo();
            dl.type = "电流";
            dl.ratedCapacityTitle = "A相电流";
            dl.loadFactorTitle = "B相电流";
            dl.inspectingPowerTitle = "C相电流";
            dy.type = "电压";
            dy.ratedCapacityTitle = "Uab线电压";
            dy.loadFactorTitle = "Ubc线电压";
            dy.inspectingPowerTitle = "Uca线电压";
            // Both the current and the voltage cards read from the voltage section, so when it is
            // absent both cards are blank.
            if(measureInfo.voltage != null){
                dl.ratedCapacity =  measureInfo.voltage.electricCurrentA;
                dl.loadFactor =  measureInfo.voltage.electricCurrentB;
                dl.inspectingPower =  measureInfo.voltage.electricCurrentC;
                dy.ratedCapacity =  measureInfo.voltage.voltageUab;
                dy.loadFactor =  measureInfo.voltage.voltageUbc;
                dy.inspectingPower =  measureInfo.voltage.voltageUca;
            }else{
                dl.ratedCapacity =  "";
                dl.loadFactor =  "";
                dl.inspectingPower =  "";
                dy.ratedCapacity =  "";
                dy.loadFactor =  "";
                dy.inspectingPower =  "";
            }
            list.add(dl);
            list.add(dy);
            TransformerMeasureListVo wd = new TransformerMeasureListVo();
            wd.type = "温度";
            wd.ratedCapacityTitle = "A相绕组温度";
            wd.loadFactorTitle = "B相绕组温度";
            wd.inspectingPowerTitle = "C相绕组温度";
            if(measureInfo.temperature != null){
                wd.ratedCapacity =  measureInfo.temperature.temperatureA;
                wd.loadFactor =  measureInfo.temperature.temperatureB;
                wd.inspectingPower =  measureInfo.temperature.temperatureC;
            }else{
                wd.ratedCapacity = "";
                wd.loadFactor = "";
                wd.inspectingPower =  "";
            }
            list.add(wd);
            adapter.setData(list);
        }
    }


    @Override
    protected void onDestroy(){
        if(httpRequest != null){
            httpRequest.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(){
        // Restarts the whole chain, so the device shown falls back to the first one in the list
        // even after the user picked another.
        loadDataType = 0;
        loadMeasureData();
    }

    /**
     * 网络请求结果处理
     *
     */
    class MeasureListener implements TaskCallback {

        @Override
        public void onResult(ResData value){
            // Only CODE_CREATED counts as success; any other code shows the server message and
            // leaves loadDataType unchanged, so the next call repeats the same step.
            if(value.getCode() == ErrorCodes.CODE_CREATED){//请求成功
                if(loadDataType == 0){//展示变压器列表
                    List<TransformerMeasureVo> dataList = parseJsonList(value.getData(),TransformerMeasureVo.class);
                    // An empty device list ends the chain here; the device name, cards and chart
                    // keep whatever they showed before.
                    if(dataList.size()>0) {
                        deviceId = dataList.get(0).id;
                        deviceName = dataList.get(0).name;
                        transformerTypeText.setText(deviceName);
                        loadDataType = 1;
                        loadMeasureData();
                    }
                }else if(loadDataType == 1){//加载实时数据
                    // Shows the readings first, then moves to step 2 so the first curve loads for
                    // the same device.
                    measureInfo = parseJson(value.getData(),TransformerMeasureInfoVo.class);
                    showMeasureList();
                    loadDataType =2;
                    loadMeasureData();
                }else {//加载曲线数据
                    // The curve reply must be a JSON object whose "array" field holds the points;
                    // any parse failure falls back to the empty placeholder chart.
                    try {
                        JSONObject dataJson = new JSONObject(value.getData());
                        JSONArray curvePoints = dataJson.getJSONArray("array");
                        drawChart(curvePoints.toString());
                    } catch (Exception e) {
                        drawChart(null);
                        e.printStackTrace();
                    }
                }
            } else {
                showToast(value.getMessage());
            }
            // Runs after every reply, whether it succeeded or failed.
            loadMoreHelper.a(false);
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }
    /**
     * Left false, so drawChart never takes its setPointColor branches unless this field is
     * changed.
     */
    private boolean hasPointColor;


    private boolean hasLabels = false;

    private boolean hasLabelsOnlyForSelected = false;

    /**
     * Chart options that drawChart applies to every line and axis it builds.
     */
    private boolean hasAxes = true;
    private boolean hasAxisNames = false;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    private boolean autoLoad = false;
    private LineChartView powerStateChart;

    /**
     * Curve period sent with steps 2 to 6; setupToolbar starts it at "toDay".
     */
    String dateType ="";
    // 绘制曲线
    private void drawChart(String chartJson){
        DebugUtil.debug("开始展示:"+new Date(System.currentTimeMillis()));
        // All four bounds start at 0, so the y range always includes zero, and because indexes are
        // never negative x_MIN_VALUE stays 0.
        float y_MAX_VALUE = 0,y_MIN_VALUE=0,x_MAX_VALUE=0,x_MIN_VALUE=0;
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> labels = new ArrayList<AxisValue>();
        JSONArray jsonArray = null;
        try {
            // A null or malformed chartJson throws here, and the catch below leaves lines and
            // labels empty, so the chart shows no line and the 0 to 10 viewport.
            jsonArray = new JSONArray(chartJson);
            int length = jsonArray.length();
            if(length>0){
                List<PointValue> values = new ArrayList<PointValue>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject =  jsonArray.getJSONObject(i);
                    // Each point needs a "value" string and a "time" in epoch milliseconds. The x
                    // coordinate is the index and the label is the time as hour and minute, so
                    // {"value":"12.5","time":t} at index 3 plots (3, 12.5). A non-numeric value
                    // throws and ends the loop before the line is added.
                    String _valueStr =  jsonObject.getString("value");
                    Long _timeLong =  jsonObject.getLong("time");
                    String _dateStr =  DateUtils.hourMinuteFormat.format(new Date(_timeLong));
                    labels.add(new AxisValue(i).setLabel(_dateStr));
                    Float _point =  Float.valueOf(_valueStr);
                    values.add(new PointValue(i, _point));
                    if(i > x_MAX_VALUE){
                        x_MAX_VALUE = i ;
                    }
                    if(i < x_MIN_VALUE){
                        x_MIN_VALUE = i;
                    }
                    if(_point > y_MAX_VALUE){
                        y_MAX_VALUE = _point;
                    }
                    if(_point < y_MIN_VALUE){
                        y_MIN_VALUE = _point;
                    }
                }
                //In most cased you can call data model methods in builder-pattern-like manner.
                Line line = new Line(values).setColor(Color.parseColor("#147AE1")).setCubic(cubic);
                line.setShape(pointShape);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (hasPointColor) {
                    line.setPointColor(ChartUtils.COLORS[(1) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
            }else{
                // 无数据时展示默认曲线[0-10]
                List<PointValue> values = new ArrayList<PointValue>();
                for (int i = 0; i< 10; i++) {
                    values.add(new PointValue(i, (float) 0.1));
                }
                Line line = new Line(values).setColor(Color.parseColor("#147AE1")).setCubic(cubic);
                line.setShape(pointShape);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (hasPointColor) {
                    line.setPointColor(ChartUtils.COLORS[(2) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
                List<PointValue> cost = new ArrayList<PointValue>();
                for (int i = 0; i< 10; i++) {
                    cost.add(new PointValue(i, (float) 2000));
                }
                Line lineCost = new Line(cost).setColor(AppConstants.MARKER_COLORS[1]).setCubic(cubic);
                lineCost.setShape(pointShape);
                lineCost.setFilled(filled);
                lineCost.setHasLabels(hasLabels);
                lineCost.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                lineCost.setHasLines(hasLines);
                lineCost.setHasPoints(hasPoints);
                lineCost.setStrokeWidth(1);
                if (hasPointColor) {
                    lineCost.setPointColor(ChartUtils.COLORS[(3) % ChartUtils.COLORS.length]);
                }
                lines.add(lineCost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list of lines may be empty here when parsing failed.
        LineChartData data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis(labels);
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
        powerStateChart.setLineChartData(data);
        // Turns off the library's own viewport fitting, so the viewport v2 set at the end is the
        // one kept.
        powerStateChart.setViewportCalculationEnabled(false);

        final Viewport v = new Viewport(powerStateChart.getMaximumViewport());
        //Y轴
        y_MIN_VALUE = y_MIN_VALUE<0?y_MIN_VALUE+y_MIN_VALUE/(4):y_MIN_VALUE-y_MIN_VALUE/(10) ;
        y_MAX_VALUE = y_MAX_VALUE+y_MAX_VALUE/(8);
        //X轴
        final Viewport v2 = new Viewport(powerStateChart.getMaximumViewport());
        // Because x_MIN_VALUE is always 0 here, both branches of the expression leave it at 0.
        x_MIN_VALUE = x_MIN_VALUE<0?x_MIN_VALUE+x_MIN_VALUE/(5):x_MIN_VALUE-x_MIN_VALUE/(10) ;
        v.left=x_MAX_VALUE-(10);v.right=x_MAX_VALUE+(10);
        // Covers the case with no points and the case where every value is 0, giving a fixed 0 to
        // 10 y range.
        if(y_MIN_VALUE == y_MAX_VALUE && y_MAX_VALUE == 0){
            v.bottom=0;v.top=10;
            v2.bottom=0;v2.top=10;
        }else {
            // A zero bound is replaced by a small margin worth a fifteenth of the other bound.
            // Values 5, 12 and 8 give a bottom of 13.5/-15 = -0.9 and a top of 13.5. Values -3 and
            // -6 give a bottom of -7.5 and a top of -7.5/15 = -0.5.
            v.bottom = y_MIN_VALUE == 0?y_MAX_VALUE/-15:y_MIN_VALUE;
            v.top = y_MAX_VALUE == 0?y_MIN_VALUE/15:y_MAX_VALUE;
            v2.bottom = y_MIN_VALUE == 0?y_MAX_VALUE/-15:y_MIN_VALUE;
            v2.top = y_MAX_VALUE == 0?y_MIN_VALUE/15:y_MAX_VALUE;
        }
        // A single point or no points leaves x_MAX_VALUE at 0, so the x range is set to 0 to 10;
        // three points give a range of 0 to 2.
        if(x_MIN_VALUE==x_MAX_VALUE && x_MAX_VALUE == 0){
            v2.left=0;
            v2.right=10;
        }else {
            v2.left = x_MIN_VALUE;
            v2.right = x_MAX_VALUE;
        }
        // Setting both the maximum and the current viewport to v2 shows the whole curve at once,
        // with zoom turned off in setupToolbar.
        powerStateChart.setMaximumViewport(v2);
        powerStateChart.setCurrentViewport(v2);
        powerStateChart.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:"+new Date(System.currentTimeMillis()));
    }
}
