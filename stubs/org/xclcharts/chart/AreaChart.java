// Stand-in for the area chart of the XCL chart library.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import org.xclcharts.renderer.AxesChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the area chart of the XCL chart library, written from its callers in this app: each
 * series as a line through its values (straight or curved) with the area below it filled at the
 * set alpha, its dots, and the anchor notes at the points they name.
 */
public class AreaChart extends AxesChart {

    private List<AreaData> dataSource = new ArrayList<>();
    private XEnum.CrurveLineStyle lineStyle = XEnum.CrurveLineStyle.BEZIERCURVE;
    private int areaAlpha = 100;
    private List<org.xclcharts.renderer.c.a_2> anchors = new ArrayList<>();

    /** The list is kept, not copied: later changes to it show at the next render. */
    public void setDataSource(List<AreaData> dataSource) {
        this.dataSource = dataSource == null ? new ArrayList<AreaData>() : dataSource;
    }

    public void setCrurveLineStyle(XEnum.CrurveLineStyle style) {
        this.lineStyle = style;
    }

    public void setAreaAlpha(int alpha) {
        this.areaAlpha = Math.max(0, Math.min(255, alpha));
    }

    public void setAnchorDataPoint(List<org.xclcharts.renderer.c.a_2> anchors) {
        this.anchors = anchors == null ? new ArrayList<org.xclcharts.renderer.c.a_2>() : anchors;
    }

    @Override
    protected float categoryX(RectF plot, int index, int count) {
        if (count <= 1) {
            return plot.centerX();
        }
        return plot.left + index * plot.width() / (count - 1);
    }

    @Override
    protected void collectLegend(List<String> keys, List<Integer> colors) {
        for (AreaData data : dataSource) {
            keys.add(data.getKey());
            colors.add(data.getLineColor());
        }
    }

    private List<PointF> points(RectF plot, AreaData data, int count) {
        List<PointF> points = new ArrayList<>();
        List<Double> values = data.getDataSet();
        for (int i = 0; i < values.size(); i++) {
            double v = values.get(i) == null ? getDataAxis().getAxisMin() : values.get(i);
            points.add(new PointF(categoryX(plot, i, count), valueToY(plot, v)));
        }
        return points;
    }

    @Override
    protected void renderData(Canvas canvas, RectF plot) {
        int count = getCategories().size();
        for (AreaData data : dataSource) {
            count = Math.max(count, data.getDataSet().size());
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (AreaData data : dataSource) {
            List<PointF> points = points(plot, data, count);
            if (points.isEmpty()) {
                continue;
            }
            Path line = new Path();
            line.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                PointF prev = points.get(i - 1);
                PointF p = points.get(i);
                if (lineStyle == XEnum.CrurveLineStyle.BEZIERCURVE) {
                    float midX = (prev.x + p.x) / 2f;
                    line.cubicTo(midX, prev.y, midX, p.y, p.x, p.y);
                } else {
                    line.lineTo(p.x, p.y);
                }
            }
            Path area = new Path(line);
            area.lineTo(points.get(points.size() - 1).x, plot.bottom);
            area.lineTo(points.get(0).x, plot.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(data.getAreaFillColor());
            paint.setAlpha(areaAlpha);
            canvas.drawPath(area, paint);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(data.getLineColor());
            canvas.drawPath(line, paint);
            if (data.getDotStyle() != XEnum.DotStyle.HIDE) {
                for (PointF p : points) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(data.getLineColor());
                    canvas.drawCircle(p.x, p.y, 6f, paint);
                    if (data.getDotStyle() == XEnum.DotStyle.RING) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(p.x, p.y, 3f, paint);
                    }
                }
            }
        }
        renderAnchors(canvas, plot, count);
    }

    private void renderAnchors(Canvas canvas, RectF plot, int count) {
        Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        for (org.xclcharts.renderer.c.a_2 anchor : anchors) {
            if (anchor.getDataSeriesIndex() < 0 || anchor.getDataSeriesIndex() >= dataSource.size()) {
                continue;
            }
            List<PointF> points = points(plot, dataSource.get(anchor.getDataSeriesIndex()), count);
            if (anchor.getDataChildIndex() < 0 || anchor.getDataChildIndex() >= points.size()) {
                continue;
            }
            PointF p = points.get(anchor.getDataChildIndex());
            text.setTextSize(anchor.getTextSize());
            float w = text.measureText(anchor.getAnchor()) + 12f;
            float h = text.getFontSpacing() + 6f;
            float left = Math.max(plot.left, Math.min(p.x - w / 2f, plot.right - w));
            float top = p.y - 12f - h < plot.top ? p.y + 12f : p.y - 12f - h;
            box.setColor(anchor.getLineColor());
            box.setStrokeWidth(2f);
            canvas.drawLine(p.x, p.y, p.x, top < p.y ? top + h : top, box);
            box.setColor(anchor.getBgColor());
            RectF rect = new RectF(left, top, left + w, top + h);
            if (anchor.getAnchorStyle() == XEnum.AnchorStyle.CIRCLE) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(w, h) / 2f, box);
            } else {
                canvas.drawRoundRect(rect, anchor.getRadius(), anchor.getRadius(), box);
            }
            canvas.drawText(anchor.getAnchor(), rect.centerX(),
                    rect.centerY() - (text.ascent() + text.descent()) / 2f, text);
        }
    }
}
