// Stand-in for the line chart of the chart library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for the line chart of the chart library, written from its callers in this app: draws
 * each data set as a line through its entries, with its circles, its fill below the line, and the
 * value labels when few values are shown.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, float fromX, float toX) {
        List<ILineDataSet> sets = mData.getDataSets();
        int shown = 0;
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            Path line = new Path();
            Path fill = new Path();
            boolean started = false;
            float firstX = 0f;
            float lastX = 0f;
            for (Entry e : set.getValues()) {
                if (e.getX() < fromX || e.getX() > toX) {
                    continue;
                }
                float px = mTransformer.pixelX(e.getX());
                float py = pixelYAnimated(e.getY());
                if (!started) {
                    line.moveTo(px, py);
                    fill.moveTo(px, mViewPortHandler.contentBottom());
                    fill.lineTo(px, py);
                    firstX = px;
                    started = true;
                } else {
                    line.lineTo(px, py);
                    fill.lineTo(px, py);
                }
                lastX = px;
                shown++;
            }
            if (!started) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                fill.lineTo(lastX, mViewPortHandler.contentBottom());
                fill.lineTo(firstX, mViewPortHandler.contentBottom());
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                // The fill alpha is fixed at 85. That matches the library's default, but the
                // library takes it from the data set's fill alpha setting.
                mRenderPaint.setAlpha(85);
                canvas.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            // The stroke is fixed at 1.5 dp, and the circles below are fixed at 3 and 1.5 dp. The
            // library uses the data set's line width and circle radii.
            mRenderPaint.setStrokeWidth(dp(1.5f));
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(line, mRenderPaint);
            if (set.isDrawCirclesEnabled()) {
                for (Entry e : set.getValues()) {
                    if (e.getX() < fromX || e.getX() > toX) {
                        continue;
                    }
                    float px = mTransformer.pixelX(e.getX());
                    float py = pixelYAnimated(e.getY());
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, dp(3f), mRenderPaint);
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(px, py, dp(1.5f), mRenderPaint);
                }
            }
        }
        // Value labels are drawn only while 1 to 30 entries are in view, a fixed limit. The
        // library instead compares the entry count with the chart's max visible count, which
        // defaults to 100. It also skips data sets whose value drawing is switched off, while this
        // stub labels every set.
        if (shown > 0 && shown <= 30) {
            drawValues(canvas, fromX, toX);
        }
    }

    private void drawValues(Canvas canvas, float fromX, float toX) {
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                if (e.getX() < fromX || e.getX() > toX) {
                    continue;
                }
                String text = mData.formatValue(e, s);
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, mTransformer.pixelX(e.getX()), pixelYAnimated(e.getY()) - dp(5f), mTextPaint);
                }
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
}
