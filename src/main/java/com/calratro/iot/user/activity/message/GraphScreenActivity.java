/*
 * Shows a full-screen line chart of the measurement history for the point named in an alarm
 * record, which arrives as the "extra_data" intent extra. onCreate sets up the window and views.
 * initData then reads the record, shows its title and starts a QueryManager query with its point
 * id. ResponseCallback takes the result and calls drawChart with the parsed MeasurePointRec list,
 * or with null to draw a placeholder. drawChart builds the line and axes, sets the viewport by
 * hand and only then makes the chart visible. The record is also kept in the saved instance state
 * under the same key.
 */
package com.calratro.iot.user.activity.message;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;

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

public class GraphScreenActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Created on the first load and reused after that; onDestroy cancels its pending queries.
     */
    private QueryManager graphLoader;

    private LineChartView powerStateChart;
    private TextView pointNowText;

    private ImageButton fullScreenButton;
    /**
     * 告警记录
     */
    private NotifiesVO notifyData;

    /**
     * Fixed style switches applied to every Line that drawChart builds; nothing in this class
     * changes them, so pointColorEnabled stays false and no point colour is set.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOnlyForSelected = false;
    private boolean showAxes = true;
    private boolean axisNameEnabled = true;
    private boolean hasLines = true;
    private boolean hasPoints = false;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean filled = false;
    private boolean pointColorEnabled;
    private boolean cubic = true;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the record is null, the key is left out, so onRestoreInstanceState keeps the field
        // as it is.
        if (notifyData != null) {
            outState.putSerializable("extra_data", notifyData);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            notifyData = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_graph_fullscreen);
        // initViews must run first, because initData writes the title into pointNowText and the
        // query result draws into powerStateChart.
        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 设置沉浸模式
        initImmersiveMode();

        fullScreenButton = findViewById(R.id.ivFullScreen);
        fullScreenButton.setOnClickListener(this);

        // The button only closes this screen (see onClick), so it shows a cancel icon instead of
        // an expand icon.
        fullScreenButton.setImageResource(R.drawable.ic_arrow_cancel_black);

        powerStateChart = (LineChartView) findViewById(R.id.power_state_chart);
        // The chart stays hidden until drawChart has set data and viewport, so an empty or
        // default-scaled chart never flashes.
        powerStateChart.setVisibility(View.INVISIBLE);
        powerStateChart.setZoomEnabled(true);
        powerStateChart.setScrollEnabled(true);

        pointNowText = (TextView) findViewById(R.id.tv_point_now);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The record's title fills the header and its point id drives the chart query.
        notifyData = (NotifiesVO) getIntent().getSerializableExtra("extra_data");
        pointNowText.setText(notifyData.getTitle());
        loadChartData();
    }

    /**
     * 按钮事件响应处理
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivFullScreen) {
            // The zoom animation pair is applied after finish, and onDestroy applies it again.
            finish();
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    /**
     * 图表展示指定的数据
     *
     * @param pointRecList 测点数据值
     */
    private void drawChart(List<MeasurePointRec> pointRecList) {
        DebugUtil.debug("开始展示:" + new Date(System.currentTimeMillis()));
        // min and max start at 0 instead of at the first value, so the y range always includes
        // zero. For values 30 to 80, min stays 0 and max becomes 80.
        Float max, min;
        max = (float) 0;
        min = (float) 0;

        Float x_max, x_min;
        x_max = (float) 0;
        x_min = (float) 0;

        List<Line> lines = new ArrayList<>();
        // Stays null when there is no data. That selects the plain X axis below and the
        // default-range viewport branch.
        ArrayList<AxisValue> axisValues = null;
        if (pointRecList != null && pointRecList.size() > 0) {
            axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<>();

            // Each record becomes one point at x equal to its index, so x runs from 0 to n-1 and
            // x_min stays 0. The record's time is used only for the axis label.
            for (int i = 0; i < pointRecList.size(); i++) {
                MeasurePointRec pointObj = pointRecList.get(i);
                Float yValue;
                try {
                    // A value that does not parse as a float is plotted as 0, so one bad record
                    // does not stop the chart.
                    yValue = Float.valueOf(pointObj.getValue());
                } catch (Exception e) {
                    yValue = 0f;
                    e.printStackTrace();
                }

                Float xValue = Float.valueOf(i);
                String time = pointObj.getTime();
                Long timeLong = pointObj.getTimeLong();
                // A missing timestamp falls back to 0, the epoch, so a label can still be
                // formatted for that point.
                if (timeLong == null) {
                    timeLong = 0L;
                }
                String axisTime = DateUtils.dayHourFormat.format(new Date(timeLong));
                AxisValue axisValue = new AxisValue(xValue).setLabel(axisTime);
                axisValues.add(axisValue);
                values.add(new PointValue(xValue, yValue));

                if (xValue > x_max) {
                    x_max = xValue;
                }
                if (xValue < x_min) {
                    x_min = xValue;
                }
                if (yValue > max) {
                    max = yValue;
                }
                if (yValue < min) {
                    min = yValue;
                }
            }

            Line line = new Line(values);
            line.setColor(AppConstants.MARKER_COLORS[0]);
            line.setShape(pointShape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            if (pointColorEnabled) {
                line.setPointColor(ChartUtils.COLORS[1 % ChartUtils.COLORS.length]);
            }

            lines.add(line);
        } else {
            // With no data, two flat ten-point placeholder lines are drawn at 0.1 and 2000 in the
            // first two marker colours. max, min and x_max all stay 0 here, so the viewport code
            // below falls back to the 0–10 range on both axes.
            List<PointValue> values = new ArrayList<>();
            for (int i = 0; i < 10; ++i) {
                PointValue pointValue = new PointValue(i, Float.valueOf((float) 0.1));
                values.add(pointValue);
            }

            Line line = new Line(values);
            line.setColor(AppConstants.MARKER_COLORS[0]);
            line.setShape(pointShape);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(hasLabels);
            line.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            line.setStrokeWidth(1);
            if (pointColorEnabled) {
                line.setPointColor(ChartUtils.COLORS[2 % ChartUtils.COLORS.length]);
            }

            lines.add(line);

            values = new ArrayList<>();
            for (int i = 0; i < 10; ++i) {
                PointValue pointValue = new PointValue(i, Float.valueOf((float) 2000));
                values.add(pointValue);
            }

            Line lineMAX = new Line(values);
            lineMAX.setColor(AppConstants.MARKER_COLORS[1]);
            lineMAX.setShape(pointShape);
            lineMAX.setCubic(cubic);
            lineMAX.setFilled(filled);
            lineMAX.setHasLabels(hasLabels);
            lineMAX.setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
            lineMAX.setHasLines(hasLines);
            lineMAX.setHasPoints(hasPoints);
            lineMAX.setStrokeWidth(1);
            if (pointColorEnabled) {
                lineMAX.setPointColor(ChartUtils.COLORS[3 % ChartUtils.COLORS.length]);
            }
            lines.add(lineMAX);

        }


        LineChartData data = new LineChartData(lines);
        if (showAxes) {
            Axis axisX;
            if (axisValues == null) {
                axisX = new Axis();
            } else {
                axisX = new Axis(axisValues);
                axisX.setMaxLabelChars(4);
            }
            Axis axisY = new Axis().setHasLines(true);
            // The Y axis name comes from the first record. If data_type is blank, it is
            // "name(unit)", or just the unit when the name is blank. Otherwise it is
            // "data_type(unit)". With no records it is "告警". For example, name 电压 and unit V give
            // 电压(V).
            if (axisNameEnabled) {
                axisX.setName("时间(日.小时)");
                if (pointRecList != null && pointRecList.size() > 0) {
                    MeasurePointRec pointDO = pointRecList.get(0);
                    if (pointDO != null) {
                        if (StringUtils.isBlank(pointDO.getData_type())) {
                            if (StringUtils.isNotBlank(pointDO.getName())) {
                                axisY.setName(String.format(Locale.CHINA, "%s(%s)", pointDO.getName(), pointDO.getUnit()));
                            } else {
                                axisY.setName(pointDO.getUnit());
                            }
                        } else {
                            axisY.setName(String.format(Locale.CHINA, "%s(%s)", pointDO.getData_type(), pointDO.getUnit()));
                        }
                    } else {
                        axisY.setName("告警");
                    }
                } else {
                    axisY.setName("告警");
                }
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setBaseValue(Float.NEGATIVE_INFINITY);
        powerStateChart.setLineChartData(data);

        // More than 20 points use a wider top margin, max/8, and a separate viewport vx that
        // becomes both the maximum and the current view.
        if (axisValues != null && axisValues.size() > 20) {
            // Automatic viewport calculation is turned off so the chart keeps the ranges set below
            // instead of fitting them to the data again.
            powerStateChart.setViewportCalculationEnabled(false);
            // For example, max 80 gives yChoose 90. min 0 gives yFlat 0, so the bottom edge
            // becomes 90/-15 = -6.
            float yChoose = max + max / 8;
            float yFlat;

            Viewport v = new Viewport(powerStateChart.getMaximumViewport());
            if (min < 0) {
                yFlat = min + min / 4;
            } else {
                yFlat = min - min / 10;
            }

            Viewport vx = new Viewport(powerStateChart.getMaximumViewport());

            // x gets one fifteenth of headroom. With 30 points, x_max is 29 and the right edge is
            // about 30.93. x_min is 0, so the left edge is 0.
            float xChoose = x_max + x_max / 15;

            float xFlat;
            if (x_min < 0) {
                xFlat = x_min + x_min / 5;
            } else {
                xFlat = x_min - x_min / 10;
            }

            v.left = xChoose - 10;
            v.right = xChoose + 10;

            // Both limits are 0 only when every value is 0; the range then falls back to 0–10.
            if (yFlat == yChoose && yChoose == 0) {
                v.bottom = 0;
                v.top = 10;
                vx.bottom = 0;
                vx.top = 10;
            } else {
                // A zero edge is replaced by one fifteenth of the other edge, with the opposite
                // sign, so data at 0 does not sit on the chart border.
                v.bottom = yFlat == 0 ? yChoose / -15 : yFlat;
                v.top = yChoose == 0 ? yFlat / 15 : yChoose;
                vx.bottom = yFlat == 0 ? yChoose / -15 : yFlat;
                vx.top = yChoose == 0 ? yFlat / 15 : yChoose;
            }

            if (xFlat == xChoose && xChoose == 0) {
                vx.left = 0;
                vx.right = 10;
            } else {
                vx.left = xFlat;
                vx.right = xChoose;
            }
            // Setting the maximum and current viewport to the same rectangle bounds zoom and
            // scroll to it, and the chart starts fully zoomed out.
            powerStateChart.setMaximumViewport(vx);
            powerStateChart.setCurrentViewport(vx);
        } else {
            Viewport v = new Viewport(powerStateChart.getMaximumViewport());

            // Up to 20 points use a one-tenth margin. For example, values up to 50 with no
            // negatives give a top of 55 and a bottom of 55/-15 ≈ -3.67. Five points give x from 0
            // to 4 + 4/15 ≈ 4.27.
            float yChoose = max + max / 10;
            float yFlat;
            if (min < 0) {
                yFlat = min + min / 10;
            } else {
                yFlat = min - min / 10;
            }
            if (yFlat == yChoose && yChoose == 0) {
                powerStateChart.setViewportCalculationEnabled(false);
                v.bottom = 0;
                v.top = 10;
            } else {
                powerStateChart.setViewportCalculationEnabled(false);
                v.bottom = yFlat == 0 ? yChoose / -15 : yFlat;
                v.top = yChoose == 0 ? yFlat / 15 : yChoose;
            }

            float xChoose = x_max + x_max / 15;
            float xFlat;
            if (x_min < 0) {
                xFlat = x_min + x_min / 10;
            } else {
                xFlat = x_min - x_min / 10;
            }
            if (xFlat == xChoose && xChoose == 0) {
                v.left = 0;
                v.right = 10;
            } else {
                v.left = xFlat;
                v.right = xChoose;
            }
            powerStateChart.setMaximumViewport(v);
            powerStateChart.setCurrentViewport(v);
        }
        // The chart is shown only now, after data and viewport are both set.
        powerStateChart.setVisibility(View.VISIBLE);
        DebugUtil.debug("结束展示:" + new Date(System.currentTimeMillis()));
    }

    /**
     * 加载测点图表数据
     */
    private void loadChartData() {
        if (graphLoader == null) {
            graphLoader = new QueryManager(this, new ResponseCallback());
        }
        // The progress dialog opened here is closed in ResponseCallback.onFinished.
        updateProgress("加载中···");
        // The request body is a one-field JSON object built by string concatenation; for example,
        // point id 12 gives {"pointId":"12"}.
        graphLoader.query("https://iot-server.example/api/message_center/graph", "{\"pointId\":\"" + notifyData.getPointId() + "\"}");
    }

    class ResponseCallback implements TaskCallback {

        public ResponseCallback() {
            //donothing
        }

        @Override
        public void onResult(ResData data) {
            int code = data.getCode();
            // Only CODE_CREATED counts as success. Any other code draws the placeholder chart and
            // shows the server's message.
            if (code != ErrorCodes.CODE_CREATED) {
                drawChart(null);
                showToast(data.getMessage());
            } else {
                List<MeasurePointRec> pointList = parseJsonList(data.getData(), MeasurePointRec.class);
                if (pointList != null && pointList.size() != 0) {
                    drawChart(pointList);
                    // The data animation runs only for real data, not for the placeholder lines.
                    powerStateChart.startDataAnimation();
                } else {
                    drawChart(null);
                    showToast("暂时没有查询到记录，请稍后重试");
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after onResult and closes the dialog opened in loadChartData.
            dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        super.onDestroy();
        // Pending chart queries are cancelled when the screen is destroyed.
        if (graphLoader != null) {
            graphLoader.cancelAll();
        }
    }
}
