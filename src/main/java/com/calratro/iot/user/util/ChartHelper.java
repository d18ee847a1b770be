/*
 * Builds bar, pie and line charts on MPAndroidChart views from plain lists. Each public setup
 * method applies touch, axis and legend settings to the passed chart, then hands the values to a
 * private helper that turns list positions into x coordinates and attaches the data, and the chart
 * is redrawn. The bar and line setups format x labels with an IndexLabelFormatter built over the
 * same label list, and values are placed at x = 0, 1, 2 and so on, so labels and every value list
 * are read by position and should line up. The three colour arrays are shared palettes that
 * setLineData draws on for line series. A nested renderer lets bar-chart x labels span several
 * lines, and a few alias methods forward to the setups.
 */
package com.calratro.iot.user.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.calratro.iot.user.vo.IndexStatisticsEventVO;
import com.calratro.iot.user.widget.XYMoreMarkerView;
import com.calratro.iot.user.widget.XYMoreTextMarkerView;
import com.calratro.iot.user.widget.charts.BarValueFormatter;
import com.calratro.iot.user.widget.charts.DataValueFormatter;
import com.calratro.iot.user.widget.charts.IndexLabelFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表助手
 */

public class ChartHelper {

    /**
     * 粉彩色
     */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(181, 194, 202), Color.rgb(129, 216, 200), Color.rgb(241, 214, 145),
            Color.rgb(108, 176, 223), Color.rgb(195, 221, 155), Color.rgb(251, 215, 191),
            Color.rgb(237, 189, 189), Color.rgb(172, 217, 243)
    };
    /**
     * 鲜艳色
     */
    public static final int[] VIVID_COLORS = {
            Color.parseColor("#A37ECF"),Color.parseColor("#95BA1D"),
            Color.parseColor("#f8e71c"),Color.parseColor("#2fc25b"),
            Color.parseColor("#d0021b"),Color.rgb(18, 139, 245),
            Color.rgb(159, 143, 186), Color.rgb(233, 197, 23)
    };

    /**
     * 图表背景色
     */
    public static final int[] BACKGROUND_COLORS = {
            Color.rgb(222, 239, 228), Color.rgb(246, 234, 208), Color.rgb(235, 228, 248)
    };

    /**
     * 绑定数据并显示柱状图
     *
     * @param chart  图表
     * @param xVals  x坐标数据
     * @param yVals  y坐标数据
     */
    public static void setupBarChart(BarChart chart, List<String> xVals, List<Float> yVals) {
        // Passing null makes setBarData fall back to its built-in bar colour; a non-null colour
        // must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        setupBarChart(chart, xVals, yVals, null);
    }

    /**
     * 绑定数据并显示柱状图
     *
     * @param chart  图表
     * @param xVals  x坐标数据
     * @param yVals  y坐标数据
     * @param color  柱子体颜色
     */
    public static void setupBarChart(BarChart chart, List<String> xVals, List<Float> yVals, String color) {
        chart.getDescription().setEnabled(false);
        // 多点触控
        chart.setPinchZoom(true);
        //取消双击放大
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        //y轴禁止缩放
        chart.setScaleYEnabled(false);
        //x轴禁止缩放
        chart.setScaleXEnabled(false);
        // 设置硬加速
        chart.setHardwareAccelerationEnabled(true);
        // 自定义坐标轴绘制内容
        XAxisRenderer renderer = new MultiLineXAxisRenderer(chart.getViewPortHandler(),
                chart.getXAxis(), chart.a(YAxis.AxisDependency.LEFT));
        // Installs MultiLineXAxisRenderer, built over this chart's own view port and x axis, so an
        // x label containing a newline is drawn as stacked lines instead of one line.
        chart.setXAxisRenderer(renderer);
        // Built from the same xVals whose size later sets the initial zoom, while setBarData
        // places bars at x = 0, 1, 2 and so on, so xVals should match yVals by position.
        IndexLabelFormatter indexFormatter = new IndexLabelFormatter(xVals);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.c(1f);
        //X轴自定义坐标
        xAxis.setValueFormatter(indexFormatter);
        xAxis.l(11f);
        xAxis.e(Color.parseColor("#9FACBC"));
        xAxis.c(8);

        // Scans for the largest bar value starting from 0, so empty or all-negative input yields
        // 0; a null element fails on unboxing and the empty catch keeps the maximum found so far,
        // e.g. [30, null, 500] gives 30.
        float maxVal = 0.0f;
        try{
            for (int i = 0; i <yVals.size(); i++) {
                if (maxVal<yVals.get(i)){
                    maxVal = yVals.get(i);
                }
            }
        }catch (Exception e){}

        YAxis leftAxis = chart.getAxisLeft();
        // Left-axis labels go through IntegerValueFormatter, which truncates fractional values to
        // whole numbers.
        leftAxis.setValueFormatter(new IntegerValueFormatter());
        leftAxis.c(1f);
        leftAxis.c(7);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.d(0.0f);
        // Receives the scanned maximum plus 100, e.g. values [30, 250, 80] give 350.
        leftAxis.f(maxVal+100.0f);
        leftAxis.a(true);
        leftAxis.d(true);
        leftAxis.b(true);
        leftAxis.e(Color.parseColor("#9FACBC"));
        leftAxis.a(Color.parseColor("#9FACBC"));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        setBarData(chart, yVals, color);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setExtraBottomOffset(10f);
        chart.setExtraTopOffset(10f);
        // Pads the x range by half a bar width at each end so the first and last bars are not
        // clipped at the chart edges.
        chart.setFitBars(true);
        chart.invalidate();
        Matrix matrix = new Matrix();
        int labels = xVals.size();
        // Pre-zooms the x axis by labels/10+1 using integer division, e.g. 9 labels give 1 (no
        // zoom), 10 give 2 and 25 give 3; with scaling gestures turned off above, this is the only
        // x zoom the chart gets.
        matrix.postScale(((float) (labels / 10 + 1) * 1.0f), 1.0f);
        // Installs the matrix on the view port; the false argument skips an immediate redraw here.
        chart.getViewPortHandler().refresh(matrix, chart, false);
        chart.c(1000);
    }

    /**
     * 设置柱形数据
     * @param chart
     * @param yVals y坐标数据
     * @param color 颜色
     */
    private static void setBarData(BarChart chart, List<Float> yVals,String color) {
        ArrayList<BarEntry> entities = new ArrayList<BarEntry>();
        int len = yVals.size();
        // Each value becomes a bar at x equal to its list index, e.g. [5, 9] gives bars at x=0 and
        // x=1; a null element throws on unboxing while the entries are built.
        for (int i=0;i<len;i++){
            entities.add(new BarEntry(i, yVals.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entities, "");
        // The colour string is parsed before any data is attached, so a malformed colour throws
        // IllegalArgumentException and leaves the chart's previous data in place.
        dataSet.g(Color.parseColor(color==null?"#10d1b4":color));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataSet);
        // create a data object with the datasets
        BarData data = new BarData(dataSets);
        // sets text size for Bar values
        data.b(10f);
        data.c(Color.parseColor("#9FACBC"));
        data.a(0.4f);
        //设置显示Bar数值
        data.a(new BarValueFormatter());
        // setData replaces whatever data the chart held, so calling setupBarChart again rebuilds
        // the bars rather than adding to them.
        chart.setData(data);
    }

    /**
     * 绑定数据并显示饼图
     *
     * @param chart  图表
     * @param arcs  饼数据
     * @param centerTxt  中心文字
     */
    public static void setupPieChart(PieChart chart, List<IndexStatisticsEventVO> arcs,String centerTxt) {
        // Touch is disabled, so the pie cannot be tapped or rotated and only displays the values
        // set below.
        chart.setTouchEnabled(false);
        chart.setUsePercentValues(false);//不使用百分比显示
        chart.getDescription().setEnabled(false);
        // 设置中心文字
        chart.setCenterText(centerTxt);
        chart.setCenterTextSize(10f);
        chart.setDrawCenterText(true);//显示中心文字
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        setPieData(chart, arcs);
        chart.a(0, Easing.EasingOption.EaseInOutQuad);
    }

    private static void setPieData(PieChart chart, List<IndexStatisticsEventVO> arcs) {
        ArrayList<PieEntry> entities = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<Integer>();
        // Colours and entries are filled in the same loop, so colours[i] paints slice i.
        for (int i =0; i < arcs.size(); i++) {
            IndexStatisticsEventVO event = arcs.get(i);
            // Each event's colour string goes through Color.parseColor, which throws
            // IllegalArgumentException for a malformed value and aborts the whole pie before
            // setData.
            colors.add(Color.parseColor(event.getColor()));
            // The warn count is turned into a float through its string form, e.g. 12 becomes 12.0,
            // so a null count produces the text null and throws NumberFormatException; every slice
            // gets an empty label.
            entities.add(new PieEntry(Float.valueOf(event.getWarnCount()+""), ""));
        }
        PieDataSet dataSet = new PieDataSet(entities, "");
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.a(new DataValueFormatter());
        data.b(11f);
        data.c(Color.WHITE);
        chart.setData(data);
        // undo all highlights
        chart.highlightValues((Highlight[]) null);
        chart.invalidate();
    }

    /**
     * 绑定数据并显示图表
     *
     * @param chart  图表
     * @param xVals  x坐标数据
     * @param yVals  y坐标数据
     * @param legends  图例
     * @param colors  点和线的颜色
     */
    public static void setupLineChart(LineChart chart, List<String> xVals,
                                      List<List<Float>> yVals, @NonNull List<String> legends, int[] colors, boolean showLegend) {
        chart.getDescription().setEnabled(false);
        // 多点触控
        chart.setPinchZoom(true);
        //取消双击放大
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        //y轴禁止缩放，x轴可以缩放
        chart.setScaleYEnabled(false);
        //x轴可以缩放
        chart.setScaleXEnabled(true);
        chart.setTouchEnabled(true);
        // 设置硬加速
        chart.setHardwareAccelerationEnabled(true);
        chart.c(5,10,5,10);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        XYMoreMarkerView mv = new XYMoreMarkerView(chart.getContext(),xVals,yVals,legends);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.setExtraBottomOffset(10f);
        IndexLabelFormatter indexFormatter = new IndexLabelFormatter(xVals);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.c(1f);
        xAxis.e(Color.parseColor("#9FACBC"));
        //X轴自定义坐标
        if(xVals.size() > 10){
            xAxis.a(10,true);
        }else{
            xAxis.c(10);
        }
        xAxis.setValueFormatter(indexFormatter);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.d(0.0f);
        leftAxis.a(true);
        leftAxis.d(true);
        leftAxis.b(true);
        leftAxis.e(Color.parseColor("#9FACBC"));
        leftAxis.a(Color.parseColor("#9FACBC"));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        //当两条以上显示图例
        if (legends.size()>1 && showLegend) {
            l.setEnabled(true);
        }else{
            l.setEnabled(false);
        }
        l.setForm(Legend.LegendForm.LINE);
        l.a(9f);
        l.l(11f);
        l.c(4f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.a(false);

        // setLineData reads one legend per series, so legends must hold at least as many entries
        // as yVals has lists.
        setLineData(chart, yVals, legends, xVals, colors);
        // limit the number of visible entries
        chart.setVisibleXRangeMaximum(8);
        chart.invalidate();
    }
    public static void setupLineChart(LineChart chart, List<String> xVals, List<List<Float>> yVals,
                                      List<List<String>> yValsString,@NonNull List<String> legends, int[] colors, boolean showLegend) {
        chart.getDescription().setEnabled(false);
        // 多点触控
        chart.setPinchZoom(true);
        //取消双击放大
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        //y轴禁止缩放，x轴可以缩放
        chart.setScaleYEnabled(false);
        //x轴可以缩放
        chart.setScaleXEnabled(true);
        chart.setTouchEnabled(true);
        // 设置硬加速
        chart.setHardwareAccelerationEnabled(true);
        chart.c(5,10,5,10);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        XYMoreTextMarkerView mv = new XYMoreTextMarkerView(chart.getContext(),xVals,yValsString,legends);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.setExtraBottomOffset(10f);
        IndexLabelFormatter indexFormatter = new IndexLabelFormatter(xVals);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.c(1f);
        xAxis.e(Color.parseColor("#9FACBC"));
        //X轴自定义坐标
        if(xVals.size() > 10){
            xAxis.a(10,true);
        }else{
            xAxis.c(10);
        }
        xAxis.setValueFormatter(indexFormatter);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.d(0.0f);
        leftAxis.a(true);
        leftAxis.d(true);
        leftAxis.b(true);
        leftAxis.e(Color.parseColor("#9FACBC"));
        leftAxis.a(Color.parseColor("#9FACBC"));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        //当两条以上显示图例
        if (legends.size()>1 && showLegend) {
            l.setEnabled(true);
        }else{
            l.setEnabled(false);
        }
        l.setForm(Legend.LegendForm.LINE);
        l.a(9f);
        l.l(11f);
        l.c(4f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.a(false);

        setLineData(chart, yVals, legends, xVals, colors);
        // limit the number of visible entries
        chart.setVisibleXRangeMaximum(8);
        chart.invalidate();
    }
    /**
     * 绑定数据并显示多线图表
     *
     * @param chart  图表
     * @param keys  x坐标数据
     * @param yValsDouble  y坐标数据
     * @param legends  图例
     */
    public static void setupMultiLineChart(LineChart chart, List<String> keys,List<List<Float>> yValsDouble,List<List<String>> yValsString,
                                           @NonNull List<String> legends, int[] colors, boolean showLegend) {
        chart.getDescription().setEnabled(false);
        // 多点触控
        chart.setPinchZoom(true);
        //取消双击放大
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        //y轴禁止缩放，x轴可以缩放
        chart.setScaleYEnabled(false);
        //x轴可以缩放
        chart.setScaleXEnabled(true);
        chart.setTouchEnabled(true);
        // 设置硬加速
        chart.setHardwareAccelerationEnabled(true);
        chart.c(5,10,5,10);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        XYMoreTextMarkerView mv = new XYMoreTextMarkerView(chart.getContext(),keys,yValsString,legends);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        chart.setExtraBottomOffset(10f);
        IndexLabelFormatter indexFormatter = new IndexLabelFormatter(keys);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.c(1f);
        xAxis.e(Color.parseColor("#9FACBC"));
        //X轴自定义坐标
        if(keys.size() > 10){
            xAxis.a(10,true);
        }else{
            xAxis.c(10);
        }
        xAxis.setValueFormatter(indexFormatter);

        float maxVal = 0.0f;
        for (List<Float> tmp : yValsDouble) {
            try{
                for (int i = 0; i <tmp.size(); i++) {
                    if (maxVal<tmp.get(i)){
                        maxVal = tmp.get(i);
                    }
                }
            }catch (Exception e){}
        }

        // Unlike the setupLineChart overloads, the left axis here gets only the calls below, so
        // its label position and other settings stay as the chart already had them.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.d(0.0f);
        leftAxis.e(Color.parseColor("#9FACBC"));
        leftAxis.a(Color.parseColor("#9FACBC"));
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        //当两条以上显示图例
        if (legends.size()>1 && showLegend) {
            l.setEnabled(true);
        }else{
            l.setEnabled(false);
        }
        l.setForm(Legend.LegendForm.LINE);
        l.a(9f);
        l.l(11f);
        l.c(4f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.a(false);

        // The lines are drawn from yValsDouble alone, and keys only bound the x range inside
        // setLineData.
        setLineData(chart, yValsDouble, legends, keys, colors);
        // limit the number of visible entries
        chart.setVisibleXRangeMaximum(8);
        chart.invalidate();
    }
    /**
     * 设置线
     * @param chart
     * @param yValsDouble y坐标数据
     * @param legends 图例
     * @param colors 点和线的颜色
     */
    private static void setLineData(LineChart chart, List<List<Float>> yValsDouble,
                                    List<String> legends, List<String> xVals, int[] colors) {
        //图表y轴数据
        List<List<Entry>> resultDatas = new ArrayList<>();
        // Each inner list becomes one series with points at x = 0, 1, 2 and so on, so series of
        // different lengths end at different x positions; a null value throws on unboxing.
        for (int i = 0; i < yValsDouble.size(); i++) {
            List<Entry> datas =  new ArrayList<Entry>();
            int len = yValsDouble.get(i).size();
            for (int j=0;j<len;j++){
                datas.add(new Entry(j, yValsDouble.get(i).get(j)));
            }
            resultDatas.add(datas);
        }

        //图表数据集合
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // An empty legends list skips every series and leaves an empty LineData; otherwise
        // legends.get(i) is read per series, so fewer legends than series throws
        // IndexOutOfBoundsException.
        if (legends.size() > 0) {
            for (int i=0;i<resultDatas.size();i++) {
                LineDataSet set1;
                set1 = new LineDataSet(resultDatas.get(i), legends.get(i));
                if (colors!=null){
                    // Explicit colours are used by index while they last, then VIVID_COLORS by
                    // i%6, e.g. two colours for four series give colors[0], colors[1],
                    // VIVID_COLORS[2], VIVID_COLORS[3]; a null colors array uses the palette for
                    // every series.
                    if(i+1<=colors.length){
                        set1.g(colors[i]);
                    }else{
                        set1.g(VIVID_COLORS[i%6]);
                    }
                }else{
                    set1.g(VIVID_COLORS[i%6]);
                }
                // The palette value passed here ignores colors, and i%6 reaches only the first six
                // VIVID_COLORS entries, so series 6 reuses the entry of series 0.
                set1.b(VIVID_COLORS[i%6]);
                set1.c(Color.WHITE);
                //是否绘制折线圆点
                set1.d(false);
                //true:为折线图添加背景色
                if (resultDatas.size()==1) {
                    set1.f(true);
                    set1.l(BACKGROUND_COLORS[i%3]);
                }
                dataSets.add(set1);
            }
        }

        LineData lineData = new LineData(dataSets);
        // Values for every line are formatted by one shared DataValueFormatter.
        lineData.a(new DataValueFormatter());
        chart.setData(lineData);
        chart.d(0,xVals.size());
        chart.invalidate();
    }

    // Other names the screens use for the setups above.

    /** Same as setupLineChart with float values. */
    public static void initLineChart(LineChart chart, List<String> xVals, List<List<Float>> yVals,
                                     @NonNull List<String> legends, int[] colors, boolean showLegend) {
        // Selects the float-marker overload because no string values are passed.
        setupLineChart(chart, xVals, yVals, legends, colors, showLegend);
    }

    /** Same as setupLineChart with float values. */
    public static void setLineChartData(LineChart chart, List<String> xVals, List<List<Float>> yVals,
                                        @NonNull List<String> legends, int[] colors, boolean showLegend) {
        setupLineChart(chart, xVals, yVals, legends, colors, showLegend);
    }

    /** Same as setupLineChart with the marker showing yValsString. */
    public static void setDualLineChartData(LineChart chart, List<String> xVals, List<List<Float>> yVals,
                                            List<List<String>> yValsString, @NonNull List<String> legends,
                                            int[] colors, boolean showLegend) {
        setupLineChart(chart, xVals, yVals, yValsString, legends, colors, showLegend);
    }

    /** Same as setupBarChart with the default bar colour. */
    public static void setBarChartData(BarChart chart, List<String> xVals, List<Float> yVals) {
        setupBarChart(chart, xVals, yVals);
    }

    /**
     * 自定义X坐标轴文字绘制
     */
    public static class MultiLineXAxisRenderer extends XAxisRenderer {

        public MultiLineXAxisRenderer(ViewPortHandler viewPortHandler,
                                      XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Splitting on the newline turns one formatted label into stacked pieces; a label
            // without one yields a single piece drawn once at y, and since split drops trailing
            // empty strings, a label ending in a newline also draws just one line.
            String[] spl = formattedLabel.split("\n");
            for (int i = 0; i < spl.length; i++) {
                // Note the +i*textSize. It is so the second line appears under the first
                float ypos = y + i * mAxisLabelPaint.getTextSize();
                // Every piece keeps the same x, anchor and angle and is rotated about its own
                // point, so rotated labels still stack straight down the screen.
                Utils.drawXAxisValue(c, spl[i], x, ypos,
                        mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }
}
