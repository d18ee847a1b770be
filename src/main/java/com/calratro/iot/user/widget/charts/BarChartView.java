/*
 * Shows device task counts as a grouped bar chart: three fixed categories, with two series giving
 * two bars in each. Construction configures the BarChart once, setting padding, axis colors, the
 * shared category and series lists, and a dynamic line styled horizontal and dashed. setData
 * refills those lists, derives the data-axis values from the largest count and invalidates the
 * view. a(Canvas) renders. AreaChartView and SingleBarCartView extend this class and draw their
 * own charts.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calratro.iot.user.vo.DeviceStatusVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.renderer.XEnum;

/**
 * 柱状图
 *
 */
public class BarChartView extends BaseChartView {

    /**
     * This field is private, so subclasses declare their own chart. This one is still configured
     * and sized while they are constructed.
     */
    private BarChart chart = new BarChart();
    private List<String> categories = new ArrayList<String>();
    private List<BarData> dataSource = new ArrayList<BarData>();

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        configureChart();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //设置绘图区大小
        chart.setChartRange(w, h);
    }

    private void configureChart() {
        // Any exception is swallowed. Setup then stops at the failing call and nothing is logged.
        try {
            int[] ltrb = getBarLnDefaultSpadding();
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
            chart.setDataSource(dataSource);
            chart.setCategories(categories);
            chart.getDataAxis().a(new BarAxisLabelFormatter(this));
            chart.getBar().a(true);
            chart.setItemLabelFormatter(new BarItemLabelFormatter(this));
            chart.getDataAxis().g().setColor(Color.parseColor("#9FACBC"));
            chart.getCategoryAxis().g().setColor(Color.parseColor("#9FACBC"));
            chart.getDataAxis().h().setColor(Color.parseColor("#9FACBC"));
            chart.getCategoryAxis().h().setColor(Color.parseColor("#9FACBC"));
            chart.getDataAxis().i().setColor(Color.parseColor("#9FACBC"));
            chart.getCategoryAxis().i().setColor(Color.parseColor("#9FACBC"));
            chart.getCategoryAxis().i().setTextSize(20);
            chart.getAxisTitle().a().setColor(Color.parseColor("#9FACBC"));
            chart.getAxisTitle().b().setColor(Color.parseColor("#9FACBC"));
            chart.getAxisTitle().b().setTextSize(20);
            chart.getBar().f().setColor(Color.rgb(246,133,39));
            chart.getBar().f().setTextSize(20);

            chart.getDataAxis().d(1);

            chart.getPlotGrid().a();
            chart.showDyLine();
            org.xclcharts.renderer.c.d dyLine = chart.getDyLine();
            // The dyLine is styled only when the chart returns one. Otherwise this step is
            // skipped.
            if(dyLine != null) {
                dyLine.a(XEnum.DyLineStyle.Horizontal);
                dyLine.a(XEnum.LineStyle.DASH);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Series A takes the three "un-" getters and series B the three done getters, in category
     * order. A null argument gives zeros for all six bars.
     */
    public void setData(DeviceStatusVO deviceStatusVO) {
        List<String> labels = new ArrayList<String>();
        labels.add("维修");
        labels.add("保养");
        labels.add("检测");
        categories.clear();
        categories.addAll(labels);

        List<Double> dataSeriesA = new ArrayList<Double>();
        List<Double> dataSeriesB = new ArrayList<Double>();
        if(deviceStatusVO != null) {
            dataSeriesA.add(Double.valueOf(deviceStatusVO.getUnRepair()));
            dataSeriesB.add(Double.valueOf(deviceStatusVO.getRepaired()));

            dataSeriesA.add(Double.valueOf(deviceStatusVO.getUnMaintenance()));
            dataSeriesB.add(Double.valueOf(deviceStatusVO.getMaintenanced()));

            dataSeriesA.add(Double.valueOf(deviceStatusVO.getUnDetection()));
            dataSeriesB.add(Double.valueOf(deviceStatusVO.getDetectioned()));
        } else {
            dataSeriesA.add(0.0d);
            dataSeriesB.add(0.0d);

            dataSeriesA.add(0.0d);
            dataSeriesB.add(0.0d);

            dataSeriesA.add(0.0d);
            dataSeriesB.add(0.0d);
        }
        BarData BarDataA = new BarData("", dataSeriesA, Color.parseColor("#2977C9"));
        BarData BarDataB = new BarData("", dataSeriesB, Color.parseColor("#12D0B4"));
        dataSource.clear();
        dataSource.add(BarDataA);
        dataSource.add(BarDataB);

        // Both lists always hold three entries here, so Collections.max cannot fail on an empty
        // list.
        double max1 = Collections.max(dataSeriesA);
        double max2 = Collections.max(dataSeriesB);
        double maxValue = max1>max2?max1:max2;
        // Above 10, k = (int)(max/100) + 1 scales the values passed to the data axis: a max of 250
        // gives k 3, so 300 and 60. A max of 11 gives 100 and 20, and a max of exactly 100 gives
        // 200 and 40. Up to 10, fixed values 10 and 2 are used instead.
        if(maxValue > 10){
            int k = (int)(maxValue/100) + 1;
            chart.getDataAxis().b(100*k);
            chart.getDataAxis().a(0);
            chart.getDataAxis().c(20*k);
        } else {
            chart.getDataAxis().b(10);
            chart.getDataAxis().a(0);
            chart.getDataAxis().c(2);
        }
        this.invalidate();
    }

    @Override
    public void a(Canvas canvas) {
        // Render failures are swallowed, so nothing is drawn and no error is raised.
        try {
            chart.render(canvas);
        } catch (Exception e) {
        }
    }


}
