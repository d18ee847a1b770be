// Stand-in for the marker view of the chart library.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for the marker view of the chart library, written from its callers in this app: a
 * layout that the chart fills for the picked entry (refreshContent, or a() under the short name)
 * and draws beside the picked point, kept inside the chart.
 */
public class MarkerView extends RelativeLayout {

    private final MPPointF offset = new MPPointF();
    private final MPPointF drawingOffset = new MPPointF();
    private Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        this.chartView = chart;
    }

    public Chart getChartView() {
        return chartView;
    }

    public MPPointF getOffset() {
        return offset;
    }

    /** Fills the marker for the entry; the chart calls it before drawing the marker. */
    public void refreshContent(Entry e, Highlight highlight) {
        a(e, highlight instanceof com.github.mikephil.charting.c.d
                ? (com.github.mikephil.charting.c.d) highlight
                : new com.github.mikephil.charting.c.d(highlight.getX(), highlight.getY(),
                highlight.getDataSetIndex()));
    }

    /** Lays the marker out again after its content changed. */
    public void a(Entry e, com.github.mikephil.charting.c.d highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** The offset from the point, moved so that the marker stays inside the chart. */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF base = getOffset();
        drawingOffset.x = base.x;
        drawingOffset.y = base.y;
        float width = getWidth();
        float height = getHeight();
        if (posX + drawingOffset.x < 0) {
            drawingOffset.x = -posX;
        } else if (chartView != null && posX + width + drawingOffset.x > chartView.getWidth()) {
            drawingOffset.x = chartView.getWidth() - posX - width;
        }
        if (posY + drawingOffset.y < 0) {
            drawingOffset.y = -posY;
        } else if (chartView != null && posY + height + drawingOffset.y > chartView.getHeight()) {
            drawingOffset.y = chartView.getHeight() - posY - height;
        }
        return drawingOffset;
    }

    /** Draws the marker beside the point (posX, posY) of the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF off = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + off.x, posY + off.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
