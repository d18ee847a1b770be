// Stand-in for the base of the x/y charts of the chart library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/**
 * Stand-in for the base of the x/y charts of the chart library, written from its callers in this
 * app: lays out the content area inside the axis labels, draws the y grid and labels, the x labels
 * through its XAxisRenderer, then the data (drawData of LineChart / BarChart). Shows at most the
 * visible x range (limited by setVisibleXRangeMaximum and by the x zoom of the view port handler);
 * a horizontal drag moves through the rest. a(AxisDependency) gives the transformer and
 * d(min, max) sets the visible x range, under the short names the callers use.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum = 0f;
    private float scrollOffset;
    private float lastDragX;
    private float fullRange;
    private float visibleRange;
    protected float mYMin;
    protected float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * In this stub both axis sides share one transformer whatever the argument, while the chart
     * library keeps a separate transformer for the left and the right axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public Transformer a(YAxis.AxisDependency which) {
        return getTransformer(which);
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        this.mXAxisRenderer = renderer;
    }

    /**
     * This is an empty body in this stub; in the chart library it turns pinch zooming of both axes
     * at once on or off, while nothing here zooms by touch.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * This stub ignores the flag; in the chart library, turning it on lets a double tap zoom into
     * the chart.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * This stub ignores the flag; in the chart library it lets a drag across the chart move the
     * highlight.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * This stub ignores the flag, while the chart library uses it to turn scaling along the x axis
     * on or off.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    /**
     * This stub ignores the flag, while the chart library uses it to turn scaling along the y axis
     * on or off.
     */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** At most this much of the x range is shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        this.visibleXRangeMinimum = minXRange;
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void d(float minXRange, float maxXRange) {
        setVisibleXRange(minXRange, maxXRange);
    }

    /** Room left and right of the outermost x values, in x units. */
    protected float xSpace() {
        return 0f;
    }

    /** Whether the y range starts at zero when all values are positive. */
    protected boolean startAtZero() {
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float dataXMin = Float.MAX_VALUE;
        float dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE;
        float dataYMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                dataXMin = Math.min(dataXMin, e.getX());
                dataXMax = Math.max(dataXMax, e.getX());
                dataYMin = Math.min(dataYMin, e.getY());
                dataYMax = Math.max(dataYMax, e.getY());
            }
        }
        float fullMin = dataXMin - xSpace();
        fullRange = Math.max(dataXMax + xSpace() - fullMin, 1e-3f);
        visibleRange = fullRange / mViewPortHandler.getScaleX();
        visibleRange = Math.min(visibleRange, visibleXRangeMaximum);
        visibleRange = Math.max(visibleRange, visibleXRangeMinimum);
        visibleRange = Math.max(Math.min(visibleRange, fullRange), 1e-3f);
        scrollOffset = Math.max(0f, Math.min(scrollOffset, fullRange - visibleRange));
        float xMin = fullMin + scrollOffset;
        float xMax = xMin + visibleRange;

        float span = dataYMax - dataYMin;
        float pad = span == 0f ? Math.max(1f, Math.abs(dataYMax) * 0.1f) : span * 0.1f;
        mYMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum()
                : (startAtZero() && dataYMin >= 0f ? 0f : dataYMin - pad);
        mYMax = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum() : dataYMax + pad;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        float step = (mYMax - mYMin) / (mAxisLeft.getLabelCount() - 1);
        if (mAxisLeft.getGranularity() > 0f && step < mAxisLeft.getGranularity()) {
            step = mAxisLeft.getGranularity();
        }

        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float labelWidth = 0f;
        for (float v = mYMin; v <= mYMax + step / 1000f; v += step) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(mAxisLeft.getFormattedLabel(v)));
        }
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()
                && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        int lines = 1;
        for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
            String label = mXAxis.getFormattedLabel(x);
            if (label != null) {
                lines = Math.max(lines, label.split("\n").length);
            }
        }
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? lines * mTextPaint.getFontSpacing() + dp(6f) : dp(4f);
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = dp(extraLeft) + (leftLabels ? labelWidth + dp(8f) : dp(4f));
        float right = dp(extraRight) + (rightLabels ? labelWidth + dp(8f) : dp(8f));
        float top = dp(extraTop) + dp(8f) + (xTop ? xLabelHeight : 0f);
        float bottom = dp(extraBottom) + legendHeight() + (xTop ? dp(4f) : xLabelHeight);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mTransformer.prepareMatrixValuePx(xMin, visibleRange, mYMax - mYMin, mYMin);

        mGridPaint.setStrokeWidth(dp(0.7f));
        mGridPaint.setColor(mAxisLeft.getGridColor());
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mTextPaint.setColor(mAxisLeft.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (float v = mYMin; v <= mYMax + step / 1000f; v += step) {
            float py = mTransformer.pixelY(v);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mGridPaint);
            }
            float textY = py - (fm.ascent + fm.descent) / 2f;
            if (leftLabels) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mViewPortHandler.contentLeft() - dp(4f), textY, mTextPaint);
            }
            // The right axis labels here reuse the left axis range and steps, whereas in the chart
            // library each y axis works out its own range from the data sets that depend on it.
            if (rightLabels) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mAxisRight.getFormattedLabel(v), mViewPortHandler.contentRight() + dp(4f), textY, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                float px = mTransformer.pixelX(x);
                canvas.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mGridPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            float py = xTop ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            canvas.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, mGridPaint);
        }
        if (mXAxisRenderer != null) {
            mXAxisRenderer.renderAxisLabels(canvas, xMin, xMax);
        }

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop() - dp(2f),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom() + dp(2f));
        drawData(canvas, xMin - 1f, xMax + 1f);
        canvas.restoreToCount(save);
    }

    /** Draws the data sets whose entries lie between fromX and toX. */
    protected abstract void drawData(Canvas canvas, float fromX, float toX);

    /** The pixel y of a value, grown by the animation phase from the bottom of the range. */
    protected float pixelYAnimated(float y) {
        float base = Math.max(mYMin, Math.min(0f, mYMax));
        if (mYMin > 0f) {
            base = mYMin;
        }
        return mTransformer.pixelY(base + (y - base) * mPhaseY);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float value = mTransformer.valueX(x);
        Entry best = null;
        int bestSet = -1;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                if (best == null || Math.abs(e.getX() - value) < Math.abs(best.getX() - value)) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        return best == null ? null : new com.github.mikephil.charting.c.d(best.getX(), best.getY(), bestSet);
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(highlight.getDataSetIndex()).getValues()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Highlight highlight, Entry entry) {
        return new float[]{mTransformer.pixelX(entry.getX()), pixelYAnimated(entry.getY())};
    }

    @Override
    protected void onDragStart(float x) {
        lastDragX = x;
    }

    @Override
    protected boolean onDrag(float x) {
        if (visibleRange >= fullRange) {
            return false;
        }
        float pxPerX = mTransformer.getPixelsPerX();
        if (pxPerX <= 0f) {
            return false;
        }
        scrollOffset -= (x - lastDragX) / pxPerX;
        lastDragX = x;
        invalidate();
        return true;
    }
}
