/*
 * Draws one series of bars, all in one color, from either power statistics or electricity records,
 * with category labels taken from each record's time. It extends BarChartView but builds and
 * configures its own BarChart and lists. setChartData and setDataElectricity refill those lists,
 * set the data-axis values and invalidate the view. a(Canvas) renders only this chart. As a
 * Runnable, run steps through the current bars with 100 ms pauses and requests a redraw after each
 * one.
 */
package com.calratro.iot.user.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.calratro.iot.user.vo.ElectricityVO;
import com.calratro.iot.user.vo.IndexStatisticsPowerVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.renderer.XEnum;

/**
 * 单柱图
 *
 */

public class SingleBarCartView extends BarChartView implements Runnable {

    /**
     * This hides the parent's private chart. The parent's chart is still configured and sized
     * through super, but this class draws only its own.
     */
    private BarChart chart = new BarChart();
    //分类轴标签集合
    private List<String> categories = new LinkedList<String>();
    //数据集合
    private List<BarData> dataSource = new LinkedList<BarData>();

    public SingleBarCartView(Context context) {
        super(context);
        init();
    }

    public SingleBarCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleBarCartView(Context context, AttributeSet attrs, int defStyle) {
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
        // Unlike the parent, this setup prints the stack trace when it fails, but it still stops
        // at the failing call.
        try {
            int[] ltrb = getBarLnDefaultSpadding();
            chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);
            chart.setCategories(categories);
            chart.setDataSource(dataSource);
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
            chart.getDataAxis().a(new SingleBarAxisLabelFormatter(this));

            chart.getBar().a(true);
            //填充
            chart.getBar().a(XEnum.BarStyle.FILL);
            chart.getBar().c(5);
            chart.getBar().b(150);

            //关闭平移模式，不可平移
            chart.disablePanMode();

            chart.setItemLabelFormatter(new SingleBarItemLabelFormatter(this));

            //设置图例
            chart.getPlotLegend().b();

            //扩展边栏
            chart.getClipExt().b(150);

            chart.setBarCenterStyle(XEnum.BarCenterStyle.TICKMARKS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //设置自定义的数据源
    public void setChartData(List<IndexStatisticsPowerVO.IspdListBean> ispdList) {
        //分类轴标签集合
        List<String> cateX = new ArrayList<String>();
        // A value that fails to parse is stored as 0.0, so values and labels stay aligned one to
        // one.
        List<Double> dataSeriesA = new ArrayList<Double>();

        List<Integer> colors = new LinkedList<Integer>();

        for(int i=0;i<ispdList.size();i++){
            colors.add(Color.parseColor("#2977C9"));
            cateX.add(ispdList.get(i).getTime());
            try{
                dataSeriesA.add(Double.parseDouble(ispdList.get(i).getValue()));
            } catch (Exception e) {
                dataSeriesA.add(0.0);
            }
        }
        dataSource.clear();
        dataSource.add(new BarData("",dataSeriesA,Color.parseColor("#2977C9")));
        categories.clear();
        categories.addAll(cateX);
        // Empty input leaves the earlier axis values in place. A max of 250 passes 250, 0 and 50,
        // and all-zero data passes 0 for all three.
        if (!dataSeriesA.isEmpty()) {
            double max = Collections.max(dataSeriesA);
            chart.getDataAxis().b(max);
            chart.getDataAxis().a(0);
            chart.getDataAxis().c((double)max/5);
        }
        this.invalidate();
    }

    public void setDataElectricity(List<ElectricityVO> electricityVOList) {
        //分类轴标签集合
        List<String> cateX = new ArrayList<String>();
        List<Double> dataSeriesA = new ArrayList<Double>();

        List<Integer> colors = new LinkedList<Integer>();
        for(int i=0;i<electricityVOList.size();i++){
            String date = electricityVOList.get(i).getRecordTime();
            // The first five characters of each record time are dropped, so a 10-character string
            // keeps its last 5. A shorter string throws StringIndexOutOfBoundsException.
            cateX.add(date.substring(5,date.length()));
            colors.add(Color.parseColor("#2977C9"));
            try{
                dataSeriesA.add(Double.parseDouble(electricityVOList.get(i).getValue()));
            } catch (Exception e) {
                dataSeriesA.add(0.0);
            }
        }
        dataSource.clear();
        dataSource.add(new BarData("",dataSeriesA,Color.parseColor("#2977C9")));
        categories.clear();
        categories.addAll(cateX);
        // Same axis rule as setChartData: the largest value, 0, and one fifth of the largest.
        if (!dataSeriesA.isEmpty()) {
            double max = Collections.max(dataSeriesA);
            chart.getDataAxis().b(max);
            chart.getDataAxis().a(0);
            chart.getDataAxis().c((double)max/5);
        }

        this.invalidate();
    }

    @Override
    public void a(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {

        // Any exception that leaves animateBars sets this thread's interrupt flag.
        try {
            animateBars();
        }
        catch( Exception ex )
        {
            Thread.currentThread().interrupt();
        }
    }

    private void animateBars()
    {
        try {
            // For each bar i, this sleeps 100 ms, copies the first i+1 values and their colors,
            // then calls postInvalidate, which may be called from a background thread. Three bars
            // mean three redraws over about 300 ms.
            for(int j=0; j< dataSource.size(); j++) {
                BarData barData = dataSource.get(j);
                for(int i=0;i<barData.getDataSet().size();i++) {
                    Thread.sleep(100);
                    List<BarData> animateSource = new LinkedList<BarData>();
                    List<Double> data = new LinkedList<Double>();
                    List<Integer> colors = new LinkedList<Integer>();
                    for(int k=0;k<=i;k++){
                        data.add(barData.getDataSet().get(k));
                        colors.add(barData.getDataColor().get(k));
                    }
                    animateSource.add(new BarData("",data,colors,Color.rgb(53, 169, 239)));
                    postInvalidate();
                }
            }
        }
        catch( Exception ex )
        {
            // An interrupt during sleep lands here: the loop ends and the interrupt flag is
            // restored.
            Thread.currentThread().interrupt();
        }

    }
}
