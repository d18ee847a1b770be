/*
 * Draws one series of time-stamped readings as an area chart and puts labelled anchors on its
 * highest and lowest points. The view keeps its own AreaChart next to the bar chart it inherits.
 * Construction configures that chart once with the category and series lists. onSizeChanged passes
 * the view size on. setData refills the two lists, sets the anchors and data-axis values, then
 * asks for a redraw. The overridden a(Canvas) renders only the area chart.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.RuntimeRecordVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.renderer.XEnum;

/**
 * 面积图
 *
 */

public class AreaChartView extends BarChartView {
    /**
     * The parent's chart field is private, so this is a separate chart. Every method in this class
     * works on this one.
     */
    private AreaChart chart = new AreaChart();
    /**
     * These lists are handed to the chart once, in configureChart. setData clears and refills
     * these same lists and never passes new ones to the chart.
     */
    private LinkedList<String> categories = new LinkedList<String>();
    private LinkedList<AreaData> dataSource = new LinkedList<AreaData>();

    public AreaChartView(Context context) {
        super(context);
        // Field initializers run after super(...) returns, so chart and both lists already exist
        // when init runs here.
        init();
    }

    public AreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        configureChart();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call also sizes the parent's bar chart. Only after that does the area chart
        // get its own range.
        super.onSizeChanged(w, h, oldw, oldh);
        //设置绘图区大小
        chart.setChartRange(w, h);
    }

    private void configureChart() {
        // Any exception is swallowed with nothing logged. Setup then stops at the failing call,
        // and the settings after it are never applied.
        try {
            int[] ltrb = getBarLnDefaultSpadding();
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
            chart.setCategories(categories);
            chart.setDataSource(dataSource);
            //定义区域被填充后,线条的样式
            chart.setCrurveLineStyle(XEnum.CrurveLineStyle.BEELINE);
            chart.getDataAxis().d(1);
            chart.getPlotGrid().a();
            chart.getDataAxis().e();
            chart.getDataAxis().k();
            chart.getCategoryAxis().e();
            chart.getCategoryAxis().k();

            chart.setAreaAlpha(50);
            chart.getDataAxis().a(new AreaAxisLabelFormatter(this));
            chart.setItemLabelFormatter(new AreaItemLabelFormatter(this));
        } catch (Exception e) {
        }
    }

    /**
     * The list must not be empty, because get(0) throws on an empty list. Every value must also
     * parse as a double, or parseDouble throws.
     */
    public void setData(List<RuntimeRecordVO.TempBean> tempBeanList) {
        List<Double> dataSeries  = new LinkedList<>();
        List<String> labels= new ArrayList<>();

        // Max and min start from the first value. The comparisons are strict, so a tie keeps the
        // earliest index: for 10, 30.5, 30.5, 10 this gives maxIndex 1 and minIndex 0.
        double max = Double.parseDouble(tempBeanList.get(0).getValue());
        int maxIndex = 0;
        double min = Double.parseDouble(tempBeanList.get(0).getValue());
        int minIndex = 0;
        for(int i=0;i<tempBeanList.size();i++) {
            RuntimeRecordVO.TempBean bean = tempBeanList.get(i);
            dataSeries.add(Double.parseDouble(bean.getValue()));
            labels.add(DateUtils.formatTime(bean.getTime()));
            if(max < Double.parseDouble(bean.getValue())) {
                max = Double.parseDouble(bean.getValue());
                maxIndex = i;
            }
            if(min > Double.parseDouble(bean.getValue())) {
                min = Double.parseDouble(bean.getValue());
                minIndex = i;
            }
        }
        // Labels are added in the same order as the values, so category i matches point i.
        categories.clear();
        categories.addAll(labels);

        AreaData areaData = new AreaData("",dataSeries, Color.parseColor("#2978C7"),
                Color.parseColor("#CDF2FB"));
        areaData.setDotStyle(XEnum.DotStyle.RING);
        dataSource.clear();
        dataSource.add(areaData);
        List<org.xclcharts.renderer.c.a_2> anchorDataPoints = new ArrayList<>();
        org.xclcharts.renderer.c.a_2 anchorDataPoint = new org.xclcharts.renderer.c.a_2(0, maxIndex, XEnum.AnchorStyle.CAPRECT);
        // The label is the double's string form, so a maximum of 30 reads "MAX:30.0".
        anchorDataPoint.a("MAX:"+max);

        anchorDataPoint.c(20);
        anchorDataPoint.e(4);
        anchorDataPoint.d(Color.parseColor("#2978C7"));
        anchorDataPoint.g(Color.parseColor("#2978C7"));

        anchorDataPoints.add(anchorDataPoint);

        // When every value is equal, both indices stay 0. Only the MAX anchor is then added, so no
        // point gets two anchors.
        if(maxIndex != minIndex) {
            org.xclcharts.renderer.c.a_2 anchorDataPoint1 = new org.xclcharts.renderer.c.a_2(0, minIndex, XEnum.AnchorStyle.CAPRECT);
            anchorDataPoint1.a("MIN:"+min);
            anchorDataPoint1.c(20);
            anchorDataPoint1.e(4);
            anchorDataPoint1.d(Color.parseColor("#2978C7"));
            anchorDataPoint1.g(Color.parseColor("#2978C7"));
            anchorDataPoints.add(anchorDataPoint1);
        }
        chart.setAnchorDataPoint(anchorDataPoints);

        org.xclcharts.renderer.a.d dataAxis = chart.getDataAxis();
        // The axis step is (int)(max-min)/3, and the maximum is five steps above the minimum, but
        // never below the data maximum. The cast applies before the division, so with max 30.5
        // and min 10 this gives 20/3 = 6 per step and a maximum of 40. When the range is under 3
        // the step is 0.
        dataAxis.b(Math.max(max, min + (int)(max-min)/3*5));

        chart.getDataAxis().a( min);
        chart.getDataAxis().c((int)(max-min)/3);
        this.invalidate();
    }

    /**
     * Render failures are swallowed, so a broken chart draws nothing and raises no error.
     */
    @Override
    public void a(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
        }
    }
}
