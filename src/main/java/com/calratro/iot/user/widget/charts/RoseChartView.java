/*
 * Draws a rose chart of warning counts on white, one slice per entry, with each slice sized by its
 * share of a given total. Construction turns on white backgrounds and outside slice labels and
 * hands the chart the slice list. setData refills that list and invalidates the view. Each
 * a(Canvas) call fills the canvas white, then renders.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calratro.iot.user.vo.IndexStatisticsEventVO;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.PieData;
import org.xclcharts.chart.RoseChart;
import org.xclcharts.renderer.XEnum;

/**
 * 玫瑰图
 *
 */

public class RoseChartView extends BaseChartView {
    private RoseChart chart = new RoseChart();
    /**
     * Given to the chart once. setData clears and refills this same list.
     */
    LinkedList<PieData> dataSource = new LinkedList<PieData>();

    public RoseChartView(Context context) {
        super(context);
        initChart();
    }

    public RoseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public RoseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }


    private void initChart() {
        try {
            chart.setApplyBackgroundColor(true);
            chart.setBackgroundColor(Color.WHITE);
            chart.getInnerPaint().setColor(Color.WHITE);
            chart.setDataSource(dataSource);
            chart.getPlotTitle().c().setColor(Color.WHITE);
            chart.getPlotTitle().d().setColor(Color.WHITE);

           chart.setLabelStyle(XEnum.SliceLabelStyle.OUTSIDE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //设置绘图区大小
        chart.setChartRange(w, h);
    }

    @Override
    public void a(Canvas canvas) {
        try {
            // Every frame starts from a white canvas before the chart is rendered.
            canvas.drawColor(Color.WHITE);
            chart.render(canvas);
        } catch (Exception e) {
        }
    }

    public void setData(List<IndexStatisticsEventVO> warnInfo, int total) {
        dataSource.clear();
        // A total of 0 leaves the list empty, so the chart has no slices and no division by zero
        // happens.
        if(total != 0) {
            for(int i=0;i<warnInfo.size();i++) {
                IndexStatisticsEventVO warn = warnInfo.get(i);
                // A slice's value is its share of 360: 5 warnings out of 20 gives 90. The counts
                // need not add up to total. An unparsable color string makes parseColor throw.
                dataSource.add(new PieData("",warn.getWarnCount()/(double)total*360d, Color.parseColor(warn.getColor())));
            }
        }
        this.invalidate();
    }
}
