/*
 * Shows a device's load curve as a full-screen line chart, with up to two series coloured to match
 * the today and yesterday legend. onCreate hides the title and status bar, wires the views, then
 * initData reads the device and any pre-serialised point lists from the launching Intent. When
 * those lists hold data they are drawn at once; otherwise a placeholder chart is drawn and
 * loadChartData requests the graph, and its callback redraws with today's and yesterday's records.
 * drawChart is the one renderer for both paths and sets the axes and viewport from the values it
 * has just plotted.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.AppConstants;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceEnergyVO;
import com.calratro.iot.user.vo.EnergyGraphVO;
import com.calratro.iot.user.vo.MeasurePointRec;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.DidTypeParams;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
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
 * 用电折线图全屏
 */
public class ElectricStateFullScreenActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Created on the first loadChartData call and reused after that; its pending queries are
     * cancelled in onDestroy.
     */
    private QueryManager httpTask;
    /**
     * Device read from the Intent extra "extra_data" and possibly null; drawChart takes the Y axis
     * unit from it and loadChartData takes the query id from it.
     */
    private DeviceEnergyVO deviceEnergy;
    private LineChartView chartView;
    private TextView nameView;
    /**
     * Styling flags that drawChart applies to every line; nothing in this class assigns them
     * again, so each line is styled the same way.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean hasAxes = true;
    private boolean hasAxisNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean cubic = true;
    private boolean showPointColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_electricstate_fullscreen);
        // initViews must run before initData, because initData writes nameView and may draw
        // straight into chartView.
        initViews();
        initData();
    }

    private void initViews() {
        initImmersiveMode();
        findViewById(R.id.ivFullScreen).setOnClickListener(this);
        chartView = (LineChartView) findViewById(R.id.power_state_chart);
        nameView = (TextView) findViewById(R.id.tv_point_now);
        TextView tvLineColorToday = (TextView) findViewById(R.id.tv_line_color_today);
        TextView tvLineColorYesterday = (TextView) findViewById(R.id.tv_line_color_yesterday);
        // The legend text uses marker colours 0 and 1, the same colours drawChart gives series 0
        // and 1, which the network callback fills with today and yesterday.
        tvLineColorToday.setTextColor(AppConstants.MARKER_COLORS[0]);
        tvLineColorYesterday.setTextColor(AppConstants.MARKER_COLORS[1]);
    }

    private void initData() {
        Intent intent = getIntent();
        deviceEnergy = (DeviceEnergyVO) intent.getSerializableExtra("extra_data");
        // A missing device or a blank name leaves the title empty instead of keeping the layout's
        // own text.
        if (deviceEnergy != null && StringUtils.isNotBlank(deviceEnergy.getName())) {
            nameView.setText(deviceEnergy.getName());
        } else {
            nameView.setText("");
        }
        List<List<MeasurePointRec>> currentPointRecs = null;
        // The extra is JSON that is first read as a list of series. If that parse throws, the same
        // string is read as one flat list and wrapped as a single series. A flat list that is null
        // or empty leaves currentPointRecs null.
        if (intent.hasExtra("extra_datas")) {
            String currentPointRecss = intent.getStringExtra("extra_datas");
            Log.e("currentPointRecss", currentPointRecss);
            try {
                currentPointRecs = JSON.parseObject(currentPointRecss, new MeasurePointTypeReference(this));
            } catch (Exception e) {
                e.printStackTrace();
                List<MeasurePointRec> currentPointRec = parseJsonList(currentPointRecss, MeasurePointRec.class);
                if (currentPointRec != null && currentPointRec.size() > 0) {
                    currentPointRecs = new ArrayList<>();
                    currentPointRecs.add(currentPointRec);
                }
            }
        }
        // Without usable series a placeholder is drawn first, so the screen shows a scaled chart
        // while loadChartData fetches the real data.
        if (currentPointRecs != null && currentPointRecs.size() > 0) {
            drawChart(currentPointRecs);
        } else {
            drawChart(null);
            loadChartData();
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the zoom exit transition for this screen, the same one onClick sets right after
        // finish.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        super.onDestroy();
        if (httpTask != null) {
            httpTask.cancelAll();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The full-screen button here only closes the screen and returns to the caller.
            case R.id.ivFullScreen:
                finish();
                //退出全屏效果
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            default:
                break;
        }
    }

    /**
     * 填充折线图数据
     */
    private void drawChart(List<List<MeasurePointRec>> measurePointRecs) {
        // Plots each point at its index within its series, not at its time, so the series line up
        // by position and the times only become X labels. Min and max X and Y start at 0 and grow
        // over every series, so the range always includes zero. A null or empty argument gives a
        // fixed placeholder instead. The viewport is then set by hand rather than left to the
        // chart.
        DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
        Float maxValue = 0f;
        Float minValue = 0f;
        Float maxX = 0f;
        Float minX = 0f;
        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        if (measurePointRecs != null && measurePointRecs.size() > 0) {
            List<PointValue> pointValues;
            // The first pass finds the longest series. It runs backward with a strict comparison,
            // so on a tie the highest index wins. For example, today and yesterday both with 96
            // points pick index 1. When there are several series, only this one supplies X labels.
            int maxValueIndex = 0;
            int maxValueindex = 0;
            for (int i = measurePointRecs.size() - 1; i >= 0; i--) {
                List<MeasurePointRec> currentPointRec = measurePointRecs.get(i);
                if (currentPointRec.size() > maxValueIndex) {
                    maxValueIndex = currentPointRec.size();
                    maxValueindex = i;
                }
            }
            // Lines are built from the last series to the first, so the line for index 0 is added
            // to the list last.
            for (int i = measurePointRecs.size() - 1; i >= 0; i--) {
                pointValues = new ArrayList<PointValue>();
                List<MeasurePointRec> currentPointRec = measurePointRecs.get(i);
                for (int j = 0; j < currentPointRec.size(); j++) {
                    MeasurePointRec measurePointRec = currentPointRec.get(j);
                    // A value that Float.valueOf cannot parse is logged and plotted as 0, so the
                    // point keeps its slot on the X axis.
                    Float value = 0f;
                    try {
                        value = Float.valueOf(measurePointRec.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String time = measurePointRec.getTime();
                    // A text time is parsed with dateTimeFormat. If that parse fails, the label is
                    // skipped but the point is still plotted. One series gets day-hour labels;
                    // with several series only the longest one gets hour-minute labels.
                    if (StringUtils.isNotBlank(time)) {
                        try {
                            long timeLong = DateUtils.dateTimeFormat.parse(time).getTime();
                            if (measurePointRecs.size() == 1) {
                                time = DateUtils.dayHourFormat.format(new Date(timeLong));
                                AxisValue axisValue = new AxisValue(j).setLabel(time);
                                axisValues.add(axisValue);
                            } else if (maxValueindex == i) {
                                time = DateUtils.hourMinuteFormat.format(new Date(timeLong));
                                AxisValue axisValue = new AxisValue(j).setLabel(time);
                                axisValues.add(axisValue);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        long timeLong = 0;
                        // With a blank text time the numeric timeLong is used, and a null timeLong
                        // falls back to 0, the epoch.
                        if (measurePointRec.getTimeLong() != null) {
                            timeLong = measurePointRec.getTimeLong();
                        }
                        if (measurePointRecs.size() == 1) {
                            time = DateUtils.dayHourFormat.format(new Date(timeLong));
                            AxisValue axisValue = new AxisValue(j).setLabel(time);
                            axisValues.add(axisValue);
                        } else if (maxValueindex == i) {
                            time = DateUtils.hourMinuteFormat.format(new Date(timeLong));
                            AxisValue axisValue = new AxisValue(j).setLabel(time);
                            axisValues.add(axisValue);
                        }
                    }
                    // X is the index j, which starts at 0, so minX stays at 0 and maxX ends at the
                    // longest series' length minus one.
                    pointValues.add(new PointValue(j, value));
                    if (j > maxX) {
                        maxX = Float.valueOf(j);
                    }
                    if (j < minX) {
                        minX = Float.valueOf(j);
                    }
                    if (value > maxValue) {
                        maxValue = value;
                    }
                    if (value < minValue) {
                        minValue = value;
                    }
                }
                Line line = new Line(pointValues);
                // Indexing MARKER_COLORS by series position means there must not be more series
                // than that array has colours.
                line.setColor(AppConstants.MARKER_COLORS[i]);
                line.setShape(pointShape);
                line.setCubic(cubic);
                line.setFilled(filled);
                line.setHasLabels(hasLabels);
                line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setStrokeWidth(1);
                if (showPointColors) {
                    line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
                }
                lines.add(line);
            }
        } else {
            // The placeholder is two flat 10-point lines at 0.1 and 2000 in the first two marker
            // colours. It has no X labels, so it always falls into the branch for 20 labels or
            // fewer.
            List<PointValue> pointValues = new ArrayList<PointValue>();
            for (int j = 0; j < 10; j++) {
                pointValues.add(new PointValue(j, Float.valueOf(0.1f)));
            }
            Line line = new Line(pointValues);
            line.setColor(AppConstants.MARKER_COLORS[0]);
            line.setShape(pointShape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            if (showPointColors) {
                line.setPointColor(ChartUtils.COLORS[2 % ChartUtils.COLORS.length]);
            }
            lines.add(line);
            pointValues = new ArrayList<PointValue>();
            for (int j = 0; j < 10; j++) {
                pointValues.add(new PointValue(j, Float.valueOf(2000)));
            }
            Line line2 = new Line(pointValues);
            line2.setColor(AppConstants.MARKER_COLORS[1]);
            line2.setShape(pointShape);
            line2.setCubic(cubic);
            line2.setFilled(filled);
            line2.setHasLabels(hasLabels);
            line2.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            line2.setHasLines(hasLines);
            line2.setHasPoints(hasPoints);
            line2.setStrokeWidth(1);
            if (showPointColors) {
                line2.setPointColor(ChartUtils.COLORS[3 % ChartUtils.COLORS.length]);
            }
            lines.add(line2);
        }
        LineChartData data = new LineChartData(lines);
        if (hasAxes) {
            Axis axisX = new Axis(axisValues);
            //x轴标签最大字符数
            axisX.setMaxLabelChars(4);
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxisNames) {
                axisX.setName("时间(小时.分钟)");
                // The Y title uses the device's unit, for example "kWh" gives "负荷(kWh)", and falls
                // back to kW. This line reads deviceEnergy whenever axis names are on, so the
                // device must be present.
                String unit = deviceEnergy.getUnit();
                if (StringUtils.isNotBlank(unit)) {
                    axisY.setName(String.format(Locale.CHINA, "负荷(%s)", unit));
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
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chartView.setLineChartData(data);
        chartView.setInteractive(true);
        chartView.setZoomEnabled(true);
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // With 20 labels or fewer the Y range is padded by a tenth. For example, values 0 to 300
        // keep min 0 and raise max to 330; because min is 0, bottom becomes 330 / -15 = -22 and
        // top 330. A minimum of -50 becomes -55. When everything is zero the range falls back to 0
        // to 10.
        if (axisValues.size() <= 20) {
            Viewport v = new Viewport(chartView.getMaximumViewport());
            if (minValue < 0) {
                minValue = minValue + minValue / 10;
            } else {
                minValue = minValue - minValue / 10;
            }
            maxValue = maxValue + maxValue / 10;
            if (minValue.floatValue() == maxValue.floatValue() && maxValue == 0) {
                chartView.setViewportCalculationEnabled(false);
                v.bottom = 0;
                v.top = 10;
            } else {
                chartView.setViewportCalculationEnabled(false);
                v.bottom = minValue == 0 ? maxValue / -15 : minValue;
                v.top = (maxValue == 0 ? minValue / 15 : maxValue);
            }
            // minX is 0 here, so the tenth adjustment leaves it at 0. For 96 points the X range is
            // 0 to 95, and a single point at X 0 gets 0 to 10.
            if (minX < 0) {
                minX = minX + minX / 10;
            } else {
                minX = minX - minX / 10;
            }
            if (minX.floatValue() == maxX.floatValue() && maxX == 0) {
                v.left = 0;
                v.right = 10;
            } else {
                v.left = minX;
                v.right = maxX;
            }
            // The maximum and current viewports are set to the same range, so the chart opens
            // fully zoomed out.
            chartView.setMaximumViewport(v);
            chartView.setCurrentViewport(v);
        } else {
            // With more than 20 labels the padding differs: a quarter below a negative minimum and
            // an eighth above the maximum. For example, max 400 becomes 450 and, with min 0,
            // bottom is 450 / -15 = -30.
            chartView.setViewportCalculationEnabled(false);
            Viewport v = new Viewport(chartView.getMaximumViewport());
            if (minValue < 0) {
                minValue = minValue + minValue / 4;
            } else {
                minValue = minValue - minValue / 10;
            }
            maxValue = maxValue + maxValue / 8;
            Viewport viewport = new Viewport(chartView.getMaximumViewport());
            if (minX < 0) {
                minX = minX + minX / 5;
            } else {
                minX = minX - minX / 10;
            }
            v.left = maxX - 10;
            v.right = maxX + 10;
            if (minValue.floatValue() == maxValue.floatValue() && maxValue == 0) {
                v.bottom = 0;
                v.top = 10;
                viewport.bottom = 0;
                viewport.top = 10;
            } else {
                v.bottom = minValue == 0 ? maxValue / -15 : minValue;
                v.top = (maxValue == 0 ? minValue / 15 : maxValue);
                viewport.bottom = minValue == 0 ? maxValue / -15 : minValue;
                viewport.top = (maxValue == 0 ? minValue / 15 : maxValue);
            }
            // The X extent for this case comes from minX and maxX as well, for example 0 to 287
            // for 288 points, and viewport is the range that gets applied.
            if (minX.floatValue() == maxX.floatValue() && maxX == 0) {
                viewport.left = 0;
                viewport.right = 10;
            } else {
                viewport.left = minX;
                viewport.right = maxX;
            }
            chartView.setMaximumViewport(viewport);
            chartView.setCurrentViewport(viewport);
        }
        chartView.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
    }

    private void loadChartData() {
        // An existing manager is reused after its outstanding queries are cancelled, so only the
        // newest request reports back.
        if (httpTask == null) {
            httpTask = new QueryManager(this, new ElectricStateCallback());
        } else {
            httpTask.cancelAll();
        }
        // A device without an id sends "0" as the id, together with the fixed type code. The
        // organisation id is added only when the cached user has one.
        DidTypeParams params = new DidTypeParams(deviceEnergy.getId() == null ? "0" : deviceEnergy.getId(), "10401");
        UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        // The progress dialog opened here is closed by the callback's onFinished.
        updateProgress("加载中···");
        httpTask.query("https://iot.example/api/energy/energy_graph", params.toString());
    }

    /**
     * Receives the graph query result and always ends by calling drawChart, with real data or with
     * null for the placeholder.
     */
    class ElectricStateCallback implements TaskCallback {

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }

        @Override
        public void onResult(ResData resultData) {
            // Any code other than CODE_CREATED counts as failure: the placeholder is redrawn and
            // the server's message is shown.
            if (resultData.getCode() != ErrorCodes.CODE_CREATED) {
                drawChart(null);
                showToast(resultData.getMessage());
                return;
            }
            EnergyGraphVO energyGraph = parseJson(resultData.getData(), EnergyGraphVO.class);
            if (energyGraph == null) {
                drawChart(null);
                return;
            }
            // Always builds exactly two series, today at index 0 and yesterday at index 1, with an
            // empty list replacing a missing one. This keeps each series' colour matched to its
            // legend entry.
            List<List<MeasurePointRec>> currentPointRecs = new ArrayList<>();
            if (energyGraph.getToday() != null) {
                currentPointRecs.add(energyGraph.getToday());
            } else {
                currentPointRecs.add(new ArrayList<MeasurePointRec>());
            }
            if (energyGraph.getYesterday() != null) {
                currentPointRecs.add(energyGraph.getYesterday());
            } else {
                currentPointRecs.add(new ArrayList<MeasurePointRec>());
            }
            try {
                // Both entries are non-null here, so in practice the check passes only when both
                // lists are empty; then the placeholder stays and a no-records toast appears. Any
                // exception in the check leads to the same result.
                if (currentPointRecs.size() == 0 || ((currentPointRecs.get(0) == null && currentPointRecs.get(1) == null) || (currentPointRecs.get(0).size() == 0 && currentPointRecs.get(1).size() == 0))) {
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
            drawChart(currentPointRecs);
            // Animates the data that drawChart has just set.
            chartView.startDataAnimation();
        }
    }
}
