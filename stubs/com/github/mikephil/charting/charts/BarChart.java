// Stand-in for the bar chart of the chart library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Stand-in for the bar chart of the chart library, written from its callers in this app: draws a
 * bar from zero (or the bottom of the range) to each entry's value, the data sets side by side
 * within the bar width, with the value above each bar.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the whole width of the outermost bars inside the chart. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        invalidate();
    }

    @Override
    protected float xSpace() {
        return mData == null || !fitBars ? 0.5f : mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean startAtZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, float fromX, float toX) {
        List<IBarDataSet> sets = mData.getDataSets();
        float groupWidth = mData.getBarWidth();
        // Each set gets an equal slice of the bar width at the same x; the library draws every set
        // across the full width unless groupBars spaces them.
        float barWidth = groupWidth / Math.max(1, sets.size());
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        float basePx = mTransformer.pixelY(base);
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                if (e.getX() < fromX || e.getX() > toX) {
                    continue;
                }
                float left = e.getX() - groupWidth / 2f + s * barWidth;
                float topPx = pixelYAnimated(e.getY());
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(mTransformer.pixelX(left), Math.min(topPx, basePx),
                        mTransformer.pixelX(left + barWidth), Math.max(topPx, basePx), mRenderPaint);
                String text = mData.formatValue(e, s);
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, mTransformer.pixelX(left + barWidth / 2f), topPx - dp(3f), mTextPaint);
                }
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }
}
