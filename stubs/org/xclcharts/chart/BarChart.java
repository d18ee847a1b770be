// Stand-in for the bar chart of the XCL chart library.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.AxesChart;
import org.xclcharts.renderer.Bar;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bar chart of the XCL chart library, written from its callers in this app: for
 * each category, one bar per series side by side, from the bottom of the data axis up to the
 * value, with the value label above it when the bar settings say so.
 */
public class BarChart extends AxesChart {

    private final Bar bar = new Bar();
    private List<BarData> dataSource = new ArrayList<>();
    private XEnum.BarCenterStyle centerStyle = XEnum.BarCenterStyle.SPACE;
    private org.xclcharts.renderer.c.d dyLine;

    public Bar getBar() {
        return bar;
    }

    /** The list is kept, not copied: later changes to it show at the next render. */
    public void setDataSource(List<BarData> dataSource) {
        this.dataSource = dataSource == null ? new ArrayList<BarData>() : dataSource;
    }

    public void setBarCenterStyle(XEnum.BarCenterStyle style) {
        this.centerStyle = style;
    }

    /** Creates the guide line drawn through a touched point. */
    public void showDyLine() {
        if (dyLine == null) {
            dyLine = new org.xclcharts.renderer.c.d();
        }
    }

    public org.xclcharts.renderer.c.d getDyLine() {
        return dyLine;
    }

    @Override
    protected float categoryX(RectF plot, int index, int count) {
        if (centerStyle == XEnum.BarCenterStyle.TICKMARKS && count > 1) {
            float slot = plot.width() / count;
            return plot.left + slot / 2f + index * slot;
        }
        return plot.left + (index + 0.5f) * plot.width() / Math.max(1, count);
    }

    @Override
    protected void collectLegend(List<String> keys, List<Integer> colors) {
        for (BarData data : dataSource) {
            keys.add(data.getKey());
            colors.add(data.getColor());
        }
    }

    @Override
    protected void renderData(Canvas canvas, RectF plot) {
        int count = getCategories().size();
        for (BarData data : dataSource) {
            count = Math.max(count, data.getDataSet().size());
        }
        if (count == 0 || dataSource.isEmpty()) {
            return;
        }
        float slot = plot.width() / count;
        int series = dataSource.size();
        float barWidth = Math.min((slot * 0.8f - bar.getInnerMargin() * (series - 1)) / series, bar.getBarMaxWidth());
        barWidth = Math.max(1f, barWidth);
        float groupWidth = barWidth * series + bar.getInnerMargin() * (series - 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(bar.getBarStyle() == XEnum.BarStyle.OUTLINE ? Paint.Style.STROKE : Paint.Style.FILL);
        double base = getDataAxis().getAxisMin();
        for (int s = 0; s < series; s++) {
            BarData data = dataSource.get(s);
            List<Double> values = data.getDataSet();
            for (int i = 0; i < values.size(); i++) {
                Double value = values.get(i);
                if (value == null) {
                    continue;
                }
                float center = categoryX(plot, i, count);
                float left = center - groupWidth / 2f + s * (barWidth + bar.getInnerMargin());
                float top = valueToY(plot, Math.max(value, base));
                paint.setColor(data.getColor(i));
                canvas.drawRect(left, top, left + barWidth, plot.bottom, paint);
                if (bar.isItemLabelVisible()) {
                    canvas.drawText(formatItemLabel(value), left + barWidth / 2f, top - 4f, bar.f());
                }
            }
        }
    }
}
