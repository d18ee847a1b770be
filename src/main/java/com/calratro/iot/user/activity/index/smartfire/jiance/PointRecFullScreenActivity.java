/*
 * Shows the recorded values of one measuring point as a full-screen line chart that can be zoomed
 * and scrolled. initData reads the point from the intent extra and hides the two legend labels for
 * leakage and temperature points. It then calls loadGraph, which queries a single-series or a
 * two-series endpoint depending on the point's type code. GraphDataCallback turns the reply into a
 * list of series and passes it to drawChart. drawChart draws one line per series, names the axes
 * from the point type and unit, and sets the viewport. An empty or failed reply draws a
 * placeholder chart instead.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.third.util.DebugUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.PointRecType;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.vo.params.GraphParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 电火/气压监测记录图标全屏
 */
public class PointRecFullScreenActivity extends BaseCompatActivity implements
        View.OnClickListener {
    private ImageButton fullScreenButton;
    private LineChartView chartView;
    private TextView nowValueText;
    private QueryManager graphLoader;
    /**
     * These style flags are read by drawChart for every line it builds and are not assigned
     * anywhere else in this class, so they act as fixed styling.
     */
    private boolean showLabels = false;
    private boolean labelsOnlyForSelected = false;
    private boolean showAxes = true;
    private boolean axisNamesEnabled = true;
    private boolean pointColorEnabled;
    private boolean showLines = true;
    private boolean showPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    /**
     * Defaults to the electrical-fire type and is written to and read from the saved state bundle,
     * so it is kept when the activity is recreated.
     */
    private RealTimeMonitorType monitorType = RealTimeMonitorType.ELECTRICALFIRE;
    /**
     * The point whose records are charted. loadGraph, the callback and the axis naming in
     * drawChart all dereference it, so they expect initData to have set it.
     */
    private MeasurePointVO pointVo;


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this after onCreate, which has already read the intent and started
        // loading, so restored values replace the fields that later callbacks and drawChart see.
        if (savedInstanceState.containsKey("extra_type")) {
            // type
            monitorType = RealTimeMonitorType.getType(savedInstanceState.getInt("extra_type"));
        }
        if (savedInstanceState.containsKey("extra_data")) {
            // data
            pointVo = (MeasurePointVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A value is written only when it is set, so the containsKey checks on restore leave the
        // field alone if nothing was saved.
        if (monitorType != null) {
            outState.putInt("extra_type", monitorType.getType());
        }
        if (pointVo != null) {
            outState.putSerializable("extra_data", pointVo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //We can turn of the title bar by below method
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        //And also we can hide the notification bar(status bar) and we can expand our
        //activity to full screen by using below code.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_realtimemonitor_chart_fullscreen);
        // Views are looked up first because initData writes nowValueText and the legend views.
        initViews();
        initData();
    }

    private void initViews() {
        initImmersiveMode();
        fullScreenButton = findViewById(R.id.ivFullScreen);
        fullScreenButton.setOnClickListener(this);
        // The button shows a cancel icon here, and onClick closes the activity when it is tapped.
        fullScreenButton.setImageResource(R.drawable.ic_arrow_cancel_black);
        //设置折线图
        chartView = findViewById(R.id.power_state_chart);
        // The chart stays hidden until drawChart has set data and viewport; its last steps make
        // the chart visible.
        chartView.setVisibility(View.INVISIBLE);
        chartView.setZoomEnabled(true);
        chartView.setScrollEnabled(true);

        nowValueText = findViewById(R.id.tv_point_now);
        TextView todayColor = findViewById(R.id.tv_line_color_today);
        TextView yesterdayColor = findViewById(R.id.tv_line_color_yesterday);
        // The legend colours use MARKER_COLORS indexes 0 and 1, the same indexes drawChart uses
        // for series 0 and series 1.
        todayColor.setTextColor(AppConstants.MARKER_COLORS[0]);
        yesterdayColor.setTextColor(AppConstants.MARKER_COLORS[1]);
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            monitorType = RealTimeMonitorType.getType(intent.getIntExtra("extra_data", 0));
        }
        // If the point extra is missing, the activity finishes at once, because there is nothing
        // to query.
        if (intent.hasExtra("extra_data")) {
            pointVo = (MeasurePointVO) intent.getSerializableExtra("extra_data");
            PointRecType type = null;
            // A blank type code leaves type null, which is then handled like the two-series case.
            // A non-blank code must be numeric, because Integer.valueOf throws otherwise.
            if (StringUtils.isNotBlank(pointVo.getPointTypeCode())) {
                type = PointRecType.getPointRecType(Integer.valueOf(pointVo.getPointTypeCode()));
            }
            // Leakage and temperature points come back as one series, so the two-entry legend
            // would mislead and is hidden.
            if (type != null && (type == PointRecType.LEAKAGE || type == PointRecType.TEMPERATURE)) {
                findViewById(R.id.tv_line_color_today).setVisibility(View.INVISIBLE);
                findViewById(R.id.tv_line_color_yesterday).setVisibility(View.INVISIBLE);
            }
            // The header falls back to the device name when the point has no name of its own.
            nowValueText.setText(StringUtils.isBlank(pointVo.getName()) ? pointVo.getDeviceName() : pointVo.getName());
            loadGraph();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivFullScreen) {
            finish();
            // Calling overridePendingTransition right after finish applies the zoom animation to
            // the closing transition.
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    /**
     * Builds one Line per non-null series, coloured by its index in MARKER_COLORS. The x value of
     * each point is the record's position within its series, not a timestamp, and all series share
     * one list of x-axis labels. max and min collect the y range over all series; because both
     * start at 0, the range always includes 0. rightMin and rightMax collect the x range. Null or
     * empty input draws two flat placeholder lines instead.
     */
    private void drawChart(List<List<MeasurePointRec>> notifies) {
        DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
        float max = 0;
        float min = 0;
        float rightMax = 0;
        float rightMin = 0;
        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();


        if (notifies != null && notifies.size() > 0) {
            // Finds the longest series. The scan runs from the last series down and uses a strict
            // comparison, so on a tie the higher index wins: sizes [5, 5] give maxListIndex 1.
            int maxList = 0;
            int maxListIndex = 0;
            for (int i = notifies.size() - 1; i >= 0; i--) {
                List<MeasurePointRec> items = notifies.get(i);
                if (items != null && items.size() > maxList) {
                    maxList = items.size();
                    maxListIndex = i;
                }
            }
            // A null series is skipped and produces no line. Its colour slot is left unused,
            // because colours follow the index i.
            for (int i = notifies.size() - 1; i >= 0; i--) {
                List<PointValue> timeValues = new ArrayList<>();
                List<MeasurePointRec> items = notifies.get(i);
                if (items == null) {
                    continue;
                }
                // 构造折线
                float value = 0;

                String time;
                for (int index = 0; index < items.size(); index++) {
                    MeasurePointRec rec = items.get(index);
                    try {
                        // A value that is null or not numeric is plotted as 0 instead of aborting
                        // the chart.
                        value = Float.valueOf(rec.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        value = 0;
                    }
                    time = rec.getTime();
                    // Time text from the server is used as the label unchanged. This happens for
                    // every record of every series, so with two series an index can receive two
                    // labels.
                    if (StringUtils.isNotBlank(time)) {

                        axisValues.add(new AxisValue(index).setLabel(time));
                    } else {
                        // A missing timeLong is formatted as epoch 0.
                        Long timeLong = rec.getTimeLong() == null ? 0L : rec.getTimeLong();
                        // A single series is labelled with dayHourFormat. With several series,
                        // only the longest series (maxListIndex) adds hourMinuteFormat labels, so
                        // each x index is labelled once.
                        if (notifies.size() == 1) {
                            String timeServer = DateUtils.dayHourFormat.format(new Date(timeLong));
                            axisValues.add(new AxisValue(index).setLabel(timeServer));
                        } else if (maxListIndex == i) {
                            String timeServer = DateUtils.hourMinuteFormat.format(new Date(timeLong));
                            axisValues.add(new AxisValue(index).setLabel(timeServer));
                        }
                    }

                    timeValues.add(new PointValue(index, value));
                    // index never goes below 0, so rightMin stays 0. rightMax ends as the longest
                    // series size minus one: series of 24 and 30 records give 29.
                    if (index > rightMax) {
                        rightMax = index;
                    }
                    if (index < rightMin) {
                        rightMin = index;
                    }
                    if (value > max) {
                        max = value;
                    }
                    if (value < min) {
                        min = value;
                    }
                }
                // 构造曲线
                Line timeLine = new Line(timeValues);
                // MARKER_COLORS must have at least as many entries as there are series, since it
                // is indexed by series position.
                timeLine.setColor(AppConstants.MARKER_COLORS[i]);
                timeLine.setShape(pointShape);
                timeLine.setCubic(cubic);
                timeLine.setFilled(filled);
                timeLine.setHasLabels(showLabels);
                timeLine.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
                timeLine.setHasLines(showLines);
                timeLine.setHasPoints(showPoints);
                timeLine.setStrokeWidth(1);
                if (pointColorEnabled) {
                    timeLine.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
                }
                lines.add(timeLine);
            }
        } else {
            // In the placeholder case max, min, rightMin and rightMax all stay 0 and axisValues
            // stays empty. The viewport code below therefore takes its default 0 to 10 ranges on
            // both axes.
            List<PointValue> timeValues = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                timeValues.add(new PointValue(i, 0.1f));
            }
            // 构造曲线
            Line timeLine = new Line(timeValues);
            timeLine.setColor(AppConstants.MARKER_COLORS[0]);
            timeLine.setShape(pointShape);
            timeLine.setCubic(cubic);
            timeLine.setFilled(filled);
            timeLine.setHasLabels(showLabels);
            timeLine.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
            timeLine.setHasLines(showLines);
            timeLine.setHasPoints(showPoints);
            timeLine.setStrokeWidth(1);
            if (pointColorEnabled) {
                timeLine.setPointColor(ChartUtils.COLORS[2 % ChartUtils.COLORS.length]);
            }

            lines.add(timeLine);


            List<PointValue> aftertimeValues = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                aftertimeValues.add(new PointValue(i, 2000f));
            }
            // 构造曲线
            Line yesterdayTimeLine = new Line(aftertimeValues);
            yesterdayTimeLine.setColor(AppConstants.MARKER_COLORS[1]);
            yesterdayTimeLine.setShape(pointShape);
            yesterdayTimeLine.setCubic(cubic);
            yesterdayTimeLine.setFilled(filled);
            yesterdayTimeLine.setHasLabels(showLabels);
            yesterdayTimeLine.setHasLabelsOnlyForSelected(labelsOnlyForSelected);
            yesterdayTimeLine.setHasLines(showLines);
            yesterdayTimeLine.setHasPoints(showPoints);
            yesterdayTimeLine.setStrokeWidth(1);
            if (pointColorEnabled) {
                yesterdayTimeLine.setPointColor(ChartUtils.COLORS[3 % ChartUtils.COLORS.length]);
            }
            lines.add(yesterdayTimeLine);
        }

        // 坐标系数据
        LineChartData data = new LineChartData(lines);
        if (showAxes) {
            Axis axisX = new Axis(axisValues);
            // Reserves axis space for labels of about four characters.
            axisX.setMaxLabelChars(4);


            Axis axisY = new Axis().setHasLines(true);
            if (axisNamesEnabled) {
                axisX.setName("时间");
                // The y-axis name comes from the point type, with the unit text in parentheses. If
                // the unit is blank, each type uses a fixed default unit. An unknown type, a blank
                // code or a missing point falls back to load in kW.
                if (pointVo != null) {
                    PointRecType type = null;
                    if (StringUtils.isNotBlank(pointVo.getPointTypeCode())) {
                        type = PointRecType.getPointRecType(Integer.valueOf(pointVo.getPointTypeCode()));
                    }
                    if (type != null) {
                        // The x-axis name follows the label format. Single-series types are
                        // labelled by day and hour, and every other type by hour and minute.
                        if (type == PointRecType.LEAKAGE || type == PointRecType.TEMPERATURE) {
                            axisX.setName("时间(日.小时)");
                        } else {
                            axisX.setName("时间(小时.分钟)");
                        }
                        String unit = pointVo.getUnit();
                        if (StringUtils.isNotBlank(unit)) {
                            if (type == PointRecType.CURRENT) {
                                axisY.setName(String.format(Locale.CHINA, "电流(%s)", unit));
                            } else if (type == PointRecType.VOLTAGE) {
                                axisY.setName(String.format(Locale.CHINA, "电压(%s)", unit));
                            } else if (type == PointRecType.LEAKAGE) {
                                axisY.setName(String.format(Locale.CHINA, "漏电(%s)", unit));
                            } else if (type == PointRecType.TEMPERATURE) {
                                axisY.setName(String.format(Locale.CHINA, "温度(%s)", unit));
                            } else if (type == PointRecType.RATE) {
                                axisY.setName(String.format(Locale.CHINA, "频率(%s)", unit));
                            } else if (type == PointRecType.NONGDU) {
                                axisY.setName(String.format(Locale.CHINA, "浓度(%s)", unit));
                            } else if (type == PointRecType.FANPUMP) {
                                axisY.setName(String.format(Locale.CHINA, "压力(%s)", unit));
                            } else {
                                axisY.setName(String.format(Locale.CHINA, "负荷(%s)", unit));
                            }
                        } else {
                            if (type == PointRecType.CURRENT) {
                                axisY.setName("电流(A)");
                            } else if (type == PointRecType.VOLTAGE) {
                                axisY.setName("电压(V)");
                            } else if (type == PointRecType.LEAKAGE) {
                                axisY.setName("漏电(A)");
                            } else if (type == PointRecType.TEMPERATURE) {
                                axisY.setName("温度(℃)");
                            } else if (type == PointRecType.RATE) {
                                axisY.setName("频率(Hz)");
                            } else if (type == PointRecType.NONGDU) {
                                axisY.setName("浓度(C)");
                            } else if (type == PointRecType.FANPUMP) {
                                axisY.setName("压力(P)");
                            } else {
                                axisY.setName("负荷(kW)");
                            }
                        }


                    } else {
                        axisY.setName("负荷(kW)");
                    }
                } else {
                    axisY.setName("负荷(kW)");
                }
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // The base value only matters when a line is filled, and filled is false here.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartView.setLineChartData(data);

        // 设置坐标的范围
        if (axisValues.size() <= 20) {
            Viewport v = new Viewport(chartView.getMaximumViewport());
            // Adds a 10% margin. Since min starts at 0 and only decreases, it is never positive,
            // and min + min/10 pushes a negative minimum further down: min -5 and max 50 give
            // bottom -5.5 and top 55.
            float bottom = min <= 0 ? min + min / 10 : min - min / 10;
            float top = max + max / 10;
            if (bottom == top && top == 0) {
                // 数值全为0时使用默认范围
                chartView.setViewportCalculationEnabled(false);
                v.bottom = 0;
                v.top = 10; // adjust Y axis max
            } else {
                chartView.setViewportCalculationEnabled(false);
                // When the minimum is 0, the bottom is set to top/-15, so the zero line sits just
                // above the edge: top 55 gives bottom of about -3.67. Turning off viewport
                // calculation keeps the library from replacing these values.
                v.bottom = bottom == 0 ? top / -15 : bottom;// adjust Y axis min
                v.top = top == 0 ? bottom / 15 : top; // adjust Y axis max
            }
            // rightMin is always 0, so the x range runs from 0 to rightMax. It becomes 0 to 10
            // when rightMax is 0, which happens with one record or with no data.
            bottom = rightMin < 0 ? rightMin + rightMin / 10 : rightMin - rightMin / 10;
            top = rightMax;
            if (bottom == top && top == 0) {
                // 数值全为0时使用默认范围
                v.left = 0;
                v.right = 10; // adjust X axis max
            } else {
                v.left = bottom;// adjust X axis min
                v.right = top; // adjust X axis max
            }
            // The maximum and current viewports are set to the same rectangle, so the chart opens
            // fully zoomed out.
            chartView.setMaximumViewport(v);
            chartView.setCurrentViewport(v);
        } else {
            chartView.setViewportCalculationEnabled(false);
            Viewport v = new Viewport(chartView.getMaximumViewport());
            // Uses larger y margins than the first branch: a quarter of a negative minimum below,
            // and an eighth of the maximum above. max 80 gives top 90.
            float bottom = min < 0 ? min + min / 4 : min - min / 10;
            float top = max + max / 8;
            Viewport v2 = new Viewport(chartView.getMaximumViewport());
            float bottom2 = rightMin < 0 ? rightMin + rightMin / 5 : rightMin - rightMin / 10;
            v.left = rightMax - 10;
            v.right = rightMax + 10;
            if (bottom == top && top == 0) {
                // 数值全为0时使用默认范围
                v.bottom = 0;
                v.top = 10; // adjust Y axis max
                v2.bottom = 0;
                v2.top = 10; // adjust Y axis max
            } else {
                v.bottom = bottom == 0 ? top / -15 : bottom;// adjust Y axis min
                v.top = top == 0 ? bottom / 15 : top; // adjust Y axis max
                v2.bottom = bottom == 0 ? top / -15 : bottom;// adjust Y axis min
                v2.top = top == 0 ? bottom / 15 : top; // adjust Y axis max
            }
            // bottom2 is 0 because rightMin is 0, so this test reduces to rightMax being 0.
            if (bottom2 == rightMax && rightMax == 0) {
                // 数值全为0时使用默认范围
                v2.left = 0;
                v2.right = 10; // adjust X axis max
            } else {
                v2.left = bottom2;// adjust X axis min
                v2.right = rightMax; // adjust X axis max
            }
            // v2, which covers the full x range, becomes both the maximum and the current
            // viewport.
            chartView.setMaximumViewport(v2);
            chartView.setCurrentViewport(v2);
        }

        chartView.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
    }

    private void loadGraph() {
        // A single QueryManager is created on first use and reused, so the cancelAll call in
        // onDestroy reaches every query it has started.
        if (graphLoader == null) {
            graphLoader = new QueryManager(this, new GraphDataCallback());
        }
        GraphParams params = new GraphParams(pointVo.getId());
        PointRecType type = null;
        if (StringUtils.isNotBlank(pointVo.getPointTypeCode())) {
            type = PointRecType.getPointRecType(Integer.valueOf(pointVo.getPointTypeCode()));
        }
        // The progress indicator shown here is dismissed in the callback's onFinished.
        updateProgress("加载中···");
        // The choice of endpoint must match the callback's parsing. Leakage and temperature
        // replies are read as one flat list, and every other reply as a list of lists.
        if (type != null && (type == PointRecType.LEAKAGE || type == PointRecType.TEMPERATURE)) {
            graphLoader.query("https://server.example/api/graph/single_graph",
                    params.toString());
        } else {
            graphLoader.query("https://server.example/api/graph/double_graph",
                    params.toString());
        }
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        super.onDestroy();

        if (graphLoader != null) {
            graphLoader.cancelAll();
        }
    }

    /**
     * 获取图表数据任务回调
     */
    class GraphDataCallback implements TaskCallback {

        @Override
        public void onResult(ResData result) {
            // Only CODE_CREATED counts as success. Any other code draws the placeholder and shows
            // the server's message.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                PointRecType type = null;
                if (StringUtils.isNotBlank(pointVo.getPointTypeCode())) {
                    type = PointRecType.getPointRecType(Integer.valueOf(pointVo.getPointTypeCode()));
                }
                if (type != null && (type == PointRecType.LEAKAGE || type == PointRecType.TEMPERATURE)) {
                    // A null or empty list draws the placeholder and returns early, which also
                    // skips the data animation.
                    List<MeasurePointRec> pointRecs = parseJsonList(result.getData(), MeasurePointRec.class);
                    if (pointRecs == null || pointRecs.size() == 0) {
                        drawChart(null);
                        showToast("暂时没有查询到记录，请稍后重试");
                        return;
                    }
                    // The single list is wrapped as series 0, so drawChart gives it the first
                    // colour and single-series labels.
                    List<List<MeasurePointRec>> notifiList = new ArrayList<List<MeasurePointRec>>();
                    notifiList.add(pointRecs);
                    drawChart(notifiList);
                } else {
                    List<List<MeasurePointRec>> pointRecs = null;
                    try {
                        // If parsing fails, pointRecs stays null and the empty check below handles
                        // it.
                        pointRecs= JSON.parseObject(result.getData(),
                                new TypeReference<List<List<MeasurePointRec>>>() {
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Reads series 0 and series 1 directly. Any exception during these checks
                        // also ends in the placeholder, for example a lone empty series or a null
                        // first series next to a non-null second one.
                        if (pointRecs == null || pointRecs.size() == 0 || (pointRecs.get(0) == null && pointRecs.get(1) == null)
                                || (pointRecs.get(0).size() == 0 && pointRecs.get(1).size() == 0)) {
                            drawChart(null);
                            showToast("暂时没有查询到记录，请稍后重试");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        drawChart(null);
                        showToast("暂时没有查询到记录，请稍后重试");
                        return;
                    }
                    drawChart(pointRecs);
                }
                // The animation runs only after real data has been drawn.
                chartView.startDataAnimation();
            } else {
                drawChart(null);
                showToast(result.getMessage());
            }
        }

        @Override
        public void onFinished() {
            // Closes the progress indicator opened by loadGraph, whatever the outcome of the
            // query.
            dismissProgressDialog();
        }

    }


}
