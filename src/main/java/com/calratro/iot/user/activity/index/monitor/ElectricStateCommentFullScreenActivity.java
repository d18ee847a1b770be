/*
 * Shows one device's readings as a full-screen line chart. onCreate sets up the views, then
 * readExtras picks the data source: type 0 draws the JSON handed over in the intent, and any other
 * type draws an empty default, then asks the server for data chosen by loadDataType and dateType.
 * The server reply comes back through DataCallback, which redraws from the reply's "array" node.
 * drawChart is the one renderer for every path. It turns a JSON array of value/time objects into a
 * line, or into two flat placeholder lines when the array is empty, then sizes the viewport from
 * the smallest and largest values it saw. requestHelper is created on first use, cancelled before
 * each later query and cancelled again when the screen is destroyed.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.third.util.DebugUtil;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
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
 * 电压电流变压器图自定义折线图全屏
 */
public class ElectricStateCommentFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {

  TextView todayTab, yesterdayTab;
  private LineChartView chartView;
  private QueryManager requestHelper;
  /**
   * chartType comes from the "type" extra, and only 0 uses the passed-in JSON. Only loadDataType
   * values 2 to 6 send a request; any other value leaves the default chart in place.
   */
  private int chartType, loadDataType;//chartType: 0使用传入的数据，其他请求新数据
  private long deviceId;
  private String deviceName;
  private TextView pointNowText;
  private boolean showLabels = false, showLabelsOnlySelected = false, showAxes = true, showAxisNames = false, showLines = true, showPoints = false;
  private ValueShape pointShape = ValueShape.CIRCLE;
  private boolean fillArea = false;
  private boolean showPointColors = false;
  private boolean cubicCurve = true;
  /**
   * Sent as the dateType request parameter and set to "toDay" before the first load. It is not
   * private, so other code in this package can change it before calling loadChartData.
   */
  String dateType = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 去掉标题栏
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    // 全屏设置，隐藏窗口所有装饰
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_electricstate_comment_fullscreen);
    initView();//初始化控件
    readExtras();//读取传入参数并加载数据
  }

  /**
   * 初始化控件
   */
  private void initView() {
    initImmersiveMode();
    findViewById(R.id.ivFullScreen).setOnClickListener(this);
    chartView = findViewById(R.id.power_state_chart);
    pointNowText = findViewById(R.id.tv_point_now);
    todayTab = findViewById(R.id.tv_line_color_today);
    yesterdayTab = findViewById(R.id.tv_line_color_yesterday);
    // The today tab starts selected (white text on a blue shape) and the yesterday tab starts
    // unselected (blue text on white), matching the initial "toDay" request.
    todayTab.setTextColor(Color.parseColor("#ffffff"));
    yesterdayTab.setTextColor(Color.parseColor("#147AE1"));
    todayTab.setBackgroundResource(R.drawable.shape_color_147ae1_radius_7);
    yesterdayTab.setBackgroundResource(R.color.white);
  }

  /**
   * 读取传入参数：type为0时展示传入的数据，否则请求后台数据
   */
  private void readExtras() {
    Intent intent = getIntent();
    chartType = intent.getIntExtra("type", 0);
    deviceId = intent.getLongExtra("deviceId", 0L);
    deviceName = intent.getStringExtra("deviceName");
    pointNowText.setText(deviceName);
    if (chartType == 0) {
      // The tabs are hidden because passed-in data has nothing to reload.
      todayTab.setVisibility(View.GONE);
      yesterdayTab.setVisibility(View.GONE);
      String chartJson = getIntent().getStringExtra("chartJson");
      drawChart(chartJson);//加载数据
    } else {//否则请求后台接口获取数据
      loadDataType = intent.getIntExtra("loadDataType", 0);//请求新数据类型:2功率 3有功无功 4电流 5电压 6温度
      dateType = "toDay";
      // The default chart is drawn before the request is sent, so the screen has axes and a
      // viewport while it waits.
      drawChart(null);//先显示默认图表
      loadChartData();//请求图表数据
      //tab加点击事件
      todayTab.setOnClickListener(new ElectricStateTodayClickListener(this));
      yesterdayTab.setOnClickListener(new ElectricStateYesterdayClickListener(this));
    }
  }

  /**
   * @param v:the view，此处为全屏按钮
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.ivFullScreen) {
      // 退出全屏
      finish();
      // Uses the same zoom animation pair as onDestroy.
      overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
  }

  /**
   * @param chartJson：接口返回的数据json
   *                   有数据时显示一条数据线；无数据时显示两条默认线：0.1f和2000
   */
  private void drawChart(String chartJson) {
    DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
    // All four bounds start at 0, so the range always includes 0. For values 5 to 20, minY stays 0
    // and maxY becomes 20. Indexes are never negative, so minX also stays 0.
    float maxY = 0f;
    float minY = 0f;
    float maxX = 0f;
    float minX = 0f;
    JSONObject jsonObject;
    List<Line> lineList = new ArrayList<>();
    List<AxisValue> axisValues = new ArrayList<>();//x轴刻度
    try {
      JSONArray jsonArray = new JSONArray(chartJson);
      int arraySize = jsonArray.length();
      // An empty array draws two flat placeholder lines over x 0 to 9, one at 0.1 and one at 2000.
      // The bounds are left at 0 in this case.
      if (arraySize > 0) {
        List<PointValue> pointValues = new ArrayList<>();//数据点的集合（x,y）
        for (int i = 0; i < arraySize; i++) {
          PointValue pointValue;
          jsonObject = jsonArray.getJSONObject(i);
          // The value is read as a string and parsed with Float.valueOf. A non-numeric value
          // throws, the catch below is reached, and no line is added, because the line is only
          // built after the loop ends.
          String value = jsonObject.getString("value");
          long timeStemp = jsonObject.getLong("time");//获取json中时间戳
          // The timestamp is used only as a label. The x position is the array index, so points
          // are evenly spaced however far apart their times are.
          String data = DateUtils.hourMinuteFormat.format(new Date(timeStemp));//时间标签
          axisValues.add(new AxisValue(i).setLabel(data));//以时间作为x轴标签
          pointValue = new PointValue(i, Float.valueOf(value));
          pointValues.add(pointValue);
          if (i > maxX) {
            maxX = i;
          }
          if (i < minX) {
            minX = i;
          }
          if (Float.valueOf(value) > maxY) {
            maxY = Float.valueOf(value);
          }
          if (Float.valueOf(value) < minY) {
            minY = Float.valueOf(value);
          }
        }
        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#147AE1"));
        line.setShape(pointShape);
        line.setCubic(cubicCurve);
        line.setFilled(fillArea);
        line.setHasLabels(showLabels);//是否显示数据节点标签
        line.setHasLabelsOnlyForSelected(showLabelsOnlySelected);
        line.setHasLines(showLines);//节点之间是否有连接线
        line.setHasPoints(showPoints);//是否有点
        line.setStrokeWidth(1);
        if (showPointColors) {
          // Uses a different palette slot (1, 2, 3) for each line so the point colours differ when
          // showPointColors is on.
          line.setPointColor(ChartUtils.COLORS[(1) % ChartUtils.COLORS.length]);
        }
        lineList.add(line);
      } else {
        List<PointValue> pointValues = new ArrayList<>();//数据点的集合（x,y）
        for (int i = 0; i < 10; i++) {
          PointValue pointValue = new PointValue(i, 0.1f);
          pointValues.add(pointValue);
        }
        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#147AE1"));
        line.setShape(pointShape);
        line.setCubic(cubicCurve);
        line.setFilled(fillArea);
        line.setHasLabels(showLabels);//是否显示数据节点标签
        line.setHasLabelsOnlyForSelected(showLabelsOnlySelected);
        line.setHasLines(showLines);//节点之间是否有连接线
        line.setHasPoints(showPoints);//是否有点
        line.setStrokeWidth(1);
        if (showPointColors) {
          line.setPointColor(ChartUtils.COLORS[(2) % ChartUtils.COLORS.length]);
        }
        lineList.add(line);

        List<PointValue> pointValuesBase = new ArrayList<>();//数据点的集合（x,y）
        for (int i = 0; i < 10; i++) {
          PointValue pointValue = new PointValue(i, Float.valueOf(2000));
          pointValuesBase.add(pointValue);
        }
        Line line1 = new Line(pointValuesBase);
        //2000基准线颜色
        line1.setColor(AppConstants.MARKER_COLORS[1]);
        line1.setShape(pointShape);
        line1.setCubic(cubicCurve);
        line1.setFilled(fillArea);
        line1.setHasLabels(showLabels);//是否显示数据节点标签
        line1.setHasLabelsOnlyForSelected(showLabelsOnlySelected);
        line1.setHasLines(showLines);//节点之间是否有连接线
        line1.setHasPoints(showPoints);//是否有点
        line1.setStrokeWidth(1);
        if (showPointColors) {
          line1.setPointColor(ChartUtils.COLORS[(3) % ChartUtils.COLORS.length]);
        }
        lineList.add(line1);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    LineChartData data = new LineChartData(lineList);

    if (showAxes) {
      //添加坐标轴说明: x轴为时间,y轴为相关单位
      //x轴的label
      Axis axisX = new Axis(axisValues);
      // Limits each time label to four characters.
      axisX.setMaxLabelChars(4);
      Axis axisY = new Axis().setHasLines(true);
      if (showAxisNames) {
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

    // For build-up animation you have to disable viewport recalculation.
    chartView.setViewportCalculationEnabled(false);//是否根据滚动或缩放的视口自动计算线的曲线的数据。禁用它将导致比行数据中不存在的值更准确。通常在调用setCurrentViewport（）之后调用它，然后禁用视口计算以保持视口

    // And set initial max viewport and current viewport- remember to set viewports after data.
    Viewport v = new Viewport(chartView.getMaximumViewport());
    // This copy is the one that is applied: its edges are set below and it is passed to both
    // setters at the end.
    Viewport currentViewport = new Viewport(chartView.getMaximumViewport());
    // Pads the y range. A negative minimum grows by a quarter, so -8 becomes -10. The maximum
    // grows by an eighth, so 16 becomes 18.
    float floatMinY = minY < 0f ? minY + minY / 4f : minY - minY / 10f;
    float floatMaxY = maxY + maxY / 8f;
    // minX is always 0 here, so both branches give 0.
    float floatMinX = minX < 0f ? minX + minX / 5f : minX - minX / 10f;
    float floatMaxX = maxX;
    v.left = floatMaxX - 10f;
    v.right = floatMaxX + 10f;
    // When both y bounds are 0 (all values zero, no data, or a failed parse), the chart uses a
    // fixed 0 to 10 range.
    if ((floatMinY == floatMaxY) && (floatMaxY == 0f)) {
      v.bottom = 0;
      v.top = 10;
      currentViewport.bottom = 0;
      currentViewport.top = 10;
    } else {
      // If the minimum is 0, the bottom is set just below zero at -max/15: a max of 18 gives a
      // bottom of -1.2. If all values are negative, the maximum is 0 and the top becomes min/15: a
      // min of -10 gives a top of about -0.67.
      v.bottom = floatMinY == 0 ? floatMaxY / -15f : floatMinY;
      v.top = floatMaxY == 0 ? floatMinY / 15f : floatMaxY;
      currentViewport.bottom = floatMinY == 0 ? floatMaxY / -15f : floatMinY;
      currentViewport.top = floatMaxY == 0 ? floatMinY / 15f : floatMaxY;
    }

    // floatMaxX is the last index, so 0 means at most one point. Then x spans 0 to 10; otherwise
    // it spans 0 to the last index.
    if ((floatMinX == floatMaxX) && (floatMaxX == 0f)) {
      currentViewport.left = 0;
      currentViewport.right = 10;
    } else {
      currentViewport.left = floatMinX;
      currentViewport.right = floatMaxX;
    }


    //设置视图
    chartView.setMaximumViewport(currentViewport);
    // Setting the same viewport as both maximum and current makes the whole series visible and
    // stops the user zooming out past it.
    chartView.setCurrentViewport(currentViewport);
    chartView.setVisibility(View.VISIBLE);
    DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
  }

  /**
   * 按loadDataType请求图表数据:功率、有功无功、电流、电压、温度
   */
  final void loadChartData() {
    // 请求数据
    if (requestHelper == null) {
      // The helper is built once with a DataCallback. On later calls, any query it still has
      // pending is cancelled before the new one is sent.
      requestHelper = new QueryManager(this, new DataCallback());
    } else {
      //取消请求
      requestHelper.cancelAll();
    }

    // The body sent is the Gson JSON of deviceId and dateType, for example deviceId 123 with
    // dateType "toDay".
    Map<String, Object> param = new HashMap<>();
    param.put("deviceId", deviceId);
    param.put("dateType", dateType);
    if (loadDataType == 2) {//功率
      this.requestHelper.query("https://server.example/app/transformers/inspecting_power", new Gson().toJson(param));
    } else if (loadDataType == 3) {//有功无功
      this.requestHelper.query("https://server.example/app/transformers/usefulPower_uselessPower", new Gson().toJson(param));
    } else if (loadDataType == 4) {//电流
      this.requestHelper.query("https://server.example/app/transformers/electric_current", new Gson().toJson(param));
    } else if (loadDataType == 5) {//电压
      this.requestHelper.query("https://server.example/app/transformers/voltage", new Gson().toJson(param));
    } else if (loadDataType == 6) {//温度
      this.requestHelper.query("https://server.example/app/transformers/temperature", new Gson().toJson(param));
    }
  }

  // 服务器回调

  class DataCallback implements TaskCallback {

    public DataCallback() {
    }

    @Override
    public void onResult(ResData data) {
      // Any code other than CODE_CREATED counts as a failure: the default chart is redrawn, the
      // server message is shown, and the data animation is skipped.
      if (data.getCode() != ErrorCodes.CODE_CREATED) {
        // 设置chartView数据
        drawChart(null);
        showToast(data.getMessage());
        return;
      }
      try {
        // The reply's data must be a JSON object holding an "array" node. If parsing fails, the
        // previous chart stays, but the animation below still starts.
        JSONObject JSONObjectData = new JSONObject(data.getData());
        String body = JSONObjectData.getJSONArray("array").toString();//取array节点,得到集合类型json
        // 设置chartView数据
        drawChart(body);
      } catch (Exception e) {
        e.printStackTrace();
      }
      chartView.startDataAnimation();//开始数据动画
    }

    @Override
    public void onFinished() {
      // Closes the progress dialog, which comes from the base activity.
      dismissProgressDialog();
    }

  }

  //关闭时取消请求
  @Override
  protected void onDestroy() {
    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    super.onDestroy();
    // Cancels any query still pending when the screen is destroyed.
    if (requestHelper != null) {
      requestHelper.cancelAll();
    }
  }
}
