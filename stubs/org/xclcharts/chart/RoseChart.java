// Stand-in for the rose (polar area) chart of the XCL chart library.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rose (polar area) chart of the XCL chart library, written from its callers in
 * this app: the slices share the circle in equal angles, each reaching out in proportion to its
 * value against the largest; an inner circle in the inner paint covers the centre, and the labels
 * are drawn inside or outside the slices as the label style says.
 */
public class RoseChart extends XChart {

    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PieData> dataSource = new ArrayList<>();
    private XEnum.SliceLabelStyle labelStyle = XEnum.SliceLabelStyle.INSIDE;

    public RoseChart() {
        innerPaint.setColor(Color.rgb(240, 240, 240));
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    /** The list is kept, not copied: later changes to it show at the next render. */
    public void setDataSource(List<PieData> dataSource) {
        this.dataSource = dataSource == null ? new ArrayList<PieData>() : dataSource;
    }

    public void setLabelStyle(XEnum.SliceLabelStyle style) {
        this.labelStyle = style;
    }

    @Override
    protected void renderPlot(Canvas canvas, RectF plot) {
        int n = dataSource.size();
        if (n == 0) {
            return;
        }
        double max = 0d;
        for (PieData data : dataSource) {
            max = Math.max(max, data.getValue());
        }
        if (max <= 0d) {
            return;
        }
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setTextSize(18f);
        label.setTextAlign(Paint.Align.CENTER);
        float radius = Math.min(plot.width(), plot.height()) / 2f
                - (labelStyle == XEnum.SliceLabelStyle.OUTSIDE ? label.getFontSpacing() : 0f);
        float cx = plot.centerX();
        float cy = plot.centerY();
        float sweep = 360f / n;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < n; i++) {
            PieData data = dataSource.get(i);
            float r = (float) (radius * data.getValue() / max);
            paint.setColor(data.getColor());
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90f + i * sweep, sweep, true, paint);
        }
        canvas.drawCircle(cx, cy, radius * 0.15f, innerPaint);
        if (labelStyle == XEnum.SliceLabelStyle.HIDE) {
            return;
        }
        for (int i = 0; i < n; i++) {
            PieData data = dataSource.get(i);
            if (data.getLabel() == null || data.getLabel().isEmpty()) {
                continue;
            }
            double mid = Math.toRadians(-90f + (i + 0.5f) * sweep);
            float r = labelStyle == XEnum.SliceLabelStyle.OUTSIDE ? radius + label.getFontSpacing() / 2f
                    : (float) (radius * data.getValue() / max) * 0.6f;
            label.setColor(labelStyle == XEnum.SliceLabelStyle.OUTSIDE ? data.getColor() : Color.WHITE);
            canvas.drawText(data.getLabel(), cx + (float) Math.cos(mid) * r,
                    cy + (float) Math.sin(mid) * r - (label.ascent() + label.descent()) / 2f, label);
        }
    }
}
