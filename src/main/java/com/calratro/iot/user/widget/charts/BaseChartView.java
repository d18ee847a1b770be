/*
 * Common base for the chart views here: a plain ChartView that adds two padding presets, one for
 * bar and line charts and one for pie charts.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.view.ChartView;

/**
 * 图表基类
 *
 */

public class BaseChartView extends ChartView {
    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 返回用于bar, line图表的默认padding值
     */
    protected int[] getBarLnDefaultSpadding(){
        // The order is left, top, right, bottom, because subclasses pass ltrb[0] to ltrb[3]
        // straight to setPadding. A new array is built on every call, so callers may change it.
        int[] ltrb = new int[4];
        ltrb[0] = org.xclcharts.a.b.a(this.getContext(),30);
        ltrb[1] = org.xclcharts.a.b.a(this.getContext(),40);
        ltrb[2] = org.xclcharts.a.b.a(this.getContext(),10);
        ltrb[3] = org.xclcharts.a.b.a(this.getContext(),30);
        return ltrb;
    }

    /**
     * 返回用于饼图的默认padding值
     */
    protected int[] getPieDefaultSpadding(){
        int[] ltrb = new int[4];
        ltrb[0] = org.xclcharts.a.b.a(this.getContext(),10);
        ltrb[1] = org.xclcharts.a.b.a(this.getContext(),30);
        ltrb[2] = org.xclcharts.a.b.a(this.getContext(),10);
        ltrb[3] = org.xclcharts.a.b.a(this.getContext(),10);
        return ltrb;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This only forwards to ChartView. Subclasses call it first and then size their own chart.
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
