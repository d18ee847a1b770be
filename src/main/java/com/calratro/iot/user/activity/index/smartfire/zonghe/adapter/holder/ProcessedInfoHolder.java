/*
 * Binds a summary JSON object of processed counts to four text views and a pie chart. bind reads
 * "processed", "repaired", "misinfo" and "resolved" with fastjson's getIntValue and shows each
 * number. It then passes the last three counts, each paired with a color, to drawChart. drawChart
 * builds a new PieChartData on every call and installs it on the chart. The flag fields set the
 * chart's label and center options the same way on every bind.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.banner.BaseViewHolder2;
import com.calratro.iot.user.vo.NameValueVo;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 已处理信息
 */
public class ProcessedInfoHolder extends BaseViewHolder2<JSONObject> {
    TextView processedNum;
    TextView completedNum;
    TextView falseAlarmNum;
    TextView resolvedNum;
    PieChartView rateChart;

    /**
     * 饼图数据
     */
    private PieChartData chartData;
    /**
     * These flags are private and only set where they are declared. Every chart is therefore drawn
     * without labels, outside labels or a center ring, while both lines of center text are
     * assigned.
     */
    private boolean hasLabels = false;
    private boolean hasOutsideLabels = false;
    private boolean hasCenterCircle = false;
    private boolean showCenterText1 = true;
    private boolean showCenterText2 = true;
    private boolean labelsOnlySelected = false;

    public ProcessedInfoHolder(View itemView) {
        super(itemView);
        processedNum = (TextView) itemView.findViewById(R.id.tvProcessedNum);
        completedNum = (TextView) itemView.findViewById(R.id.tvCompletedNum);
        falseAlarmNum = (TextView) itemView.findViewById(R.id.tvFlseAlarmNum);
        resolvedNum = (TextView) itemView.findViewById(R.id.tvResolvedNum);
        rateChart = (PieChartView) itemView.findViewById(R.id.pcGeneralInfoRate);
    }

    @Override
    public void bind(JSONObject item, Context context) {
        //已处理总数
        int processed = item.getIntValue("processed");
        // getIntValue yields 0 for a missing or null key, so an absent count shows "0" instead of
        // failing.
        processedNum.setText(String.valueOf(processed));
        //已修复
        int repaired = item.getIntValue("repaired");
        //误报
        int misinfo = item.getIntValue("misinfo");
        //已解决
        int resolved = item.getIntValue("resolved");
        // The processed total is only displayed. The chart gets the three breakdown counts, so its
        // slices add up to repaired + misinfo + resolved, which may differ from processed.
        completedNum.setText(String.valueOf(repaired));
        falseAlarmNum.setText(String.valueOf(misinfo));
        resolvedNum.setText(String.valueOf(resolved));
        //绘制图表
        List<NameValueVo> values = new ArrayList<>();
        // Each NameValueVo holds the slice color as its name and the count as its value. drawChart
        // parses the name with Color.parseColor.
        values.add(new NameValueVo("#4a90e2", repaired));
        values.add(new NameValueVo("#f5a623", misinfo));
        values.add(new NameValueVo("#68ccbb", resolved));
        drawChart(values);
    }

    /**
     * Makes one slice per entry, in list order, and labels it with the whole count plus "个", so a
     * value of 5 gives "5个". With hasLabels false, these labels are not shown under the current
     * flags.
     */
    private void drawChart(List<NameValueVo> values) {
        List<SliceValue> pieValues = new ArrayList<>();
        for (int i = 0; i < values.size(); ++i) {
            NameValueVo vo = values.get(i);
            SliceValue sliceValue = new SliceValue(vo.getValue(), Color.parseColor(vo.getName()));
            sliceValue.setLabel((int) sliceValue.getValue() + "个");
            pieValues.add(sliceValue);
        }
        chartData = new PieChartData(pieValues);
        chartData.setHasLabels(hasLabels);//显示标签
        chartData.setHasLabelsOnlyForSelected(labelsOnlySelected);//不用点击显示标签
        chartData.setHasLabelsOutside(hasOutsideLabels);//标签是否显示在饼图外面
        chartData.setHasCenterCircle(hasCenterCircle);//是否是环形显示
        // A spacing of zero draws the slices edge to edge with no gaps.
        chartData.setSlicesSpacing(0);
        // Both center-text flags are true, so both center-text strings are assigned on every draw.
        if (showCenterText1) {
            chartData.setCenterText1("Hello!");
        }
        if (showCenterText2) {
            chartData.setCenterText2("Charts (Roboto Italic)");
        }
        rateChart.setPieChartData(chartData);
        rateChart.setViewportCalculationEnabled(true);
        // Turning off value selection, touch and clicks makes the chart display-only inside the
        // list row.
        rateChart.setValueSelectionEnabled(false);
        rateChart.setValueTouchEnabled(false);
        rateChart.setClickable(false);
        // A fill ratio of 1 lets the pie take up the full circle the view allows.
        rateChart.setCircleFillRatio(1f);
    }
}
