// Stand-in for the x axis renderer of the chart library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for the x axis renderer of the chart library, written from its callers in this app:
 * draws the x axis labels below (or above) the content area, each through drawLabel, which a
 * subclass may override (ChartHelper's renderer draws multi-line labels).
 */
public class XAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.mTrans = trans;
    }

    /** Draws the labels of the x values from fromX to toX, at most the axis' label count. */
    public void renderAxisLabels(Canvas c, float fromX, float toX) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? mViewPortHandler.contentTop() - Utils.convertDpToPixel(4f)
                : mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f);
        MPPointF anchor = top ? new MPPointF(0.5f, 1f) : new MPPointF(0.5f, 0f);
        float granularity = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(fromX / granularity) * granularity;
        int steps = (int) Math.floor((toX - first) / granularity) + 1;
        int every = Math.max(1, (int) Math.ceil(steps / (float) mXAxis.getLabelCount()));
        for (int i = 0; i < steps; i += every) {
            float x = first + i * granularity;
            String label = mXAxis.getFormattedLabel(x);
            if (label == null || label.isEmpty()) {
                continue;
            }
            // Always draws labels unrotated, unlike the library, which turns them by the axis'
            // label rotation angle.
            drawLabel(c, label, mTrans.pixelX(x), y, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
