// Stand-in for the chart base view of the chart library.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart base view of the chart library, written from its callers in this app. It
 * holds the chart's data, legend, marker and picked value, draws the data plainly on the Canvas
 * (each chart type in drawChart), a legend row at the bottom, and the marker at the picked point;
 * a tap picks the nearest value and tells the OnChartValueSelectedListener. Short names as the
 * callers use them: c(int) / a(int, easing) = animateY, c(l, t, r, b) = setExtraOffsets.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    protected float extraLeft;
    protected float extraTop;
    protected float extraRight;
    protected float extraBottom;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight highlighted;
    private float downX;
    private float downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.mData = data;
        this.highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /**
     * This is an empty body in this stub; in the chart library it sets how quickly a fling slows
     * after a drag, and the touch handling here has no fling at all.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void c(float left, float top, float right, float bottom) {
        setExtraOffsets(left, top, right, bottom);
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /** Picks the given values (the first one counts); null clears the pick. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    /** Grows the values from the bottom up over the given time. */
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void c(int durationMillis) {
        animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (durationMillis <= 0) {
            mPhaseY = 1f;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    public void a(int durationMillis, Easing.EasingOption easing) {
        animateY(durationMillis, easing);
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    protected float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    /** Height the legend row takes at the bottom, 0 when it is off. */
    protected float legendHeight() {
        if (!legend.isEnabled() || !hasData()) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        return Math.max(dp(legend.getFormSize()), mTextPaint.getFontSpacing()) + dp(6f);
    }

    /** Labels and colours of the legend row. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            labels.add(sets.get(i).getLabel());
            colors.add(sets.get(i).getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        // The text set through getDescription() is never drawn in this stub; the chart library
        // draws it in a corner of the chart when it is enabled.
        drawChart(canvas);
        drawLegend(canvas);
        if (marker != null && highlighted != null) {
            Entry entry = entryFor(highlighted);
            if (entry != null) {
                float[] point = markerPosition(highlighted, entry);
                marker.refreshContent(entry, highlighted);
                marker.draw(canvas, point[0], point[1]);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        mTextPaint.setColor(legend.getTextColor());
        float form = dp(legend.getFormSize());
        float space = dp(legend.getXEntrySpace());
        float total = 0f;
        for (String label : labels) {
            total += form + dp(3f) + mTextPaint.measureText(label == null ? "" : label) + space;
        }
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (getWidth() - total) / 2f;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = getWidth() - total - dp(4f);
        } else {
            x = dp(4f);
        }
        float rowHeight = legendHeight();
        float centerY = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? rowHeight / 2f : getHeight() - rowHeight / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mRenderPaint.setColor(colors.get(i));
            if (legend.getForm() == Legend.LegendForm.LINE) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(dp(2f));
                canvas.drawLine(x, centerY, x + form, centerY, mRenderPaint);
            } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x + form / 2f, centerY, form / 2f, mRenderPaint);
            } else if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mRenderPaint);
            }
            x += form + dp(3f);
            String label = labels.get(i) == null ? "" : labels.get(i);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
            x += mTextPaint.measureText(label) + space;
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                onDragStart(event.getX());
                return true;
            case android.view.MotionEvent.ACTION_MOVE:
                if (onDrag(event.getX()) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case android.view.MotionEvent.ACTION_UP:
                float slop = dp(8f);
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    performClick();
                    if (highlightPerTap) {
                        tapAt(event.getX(), event.getY());
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tapAt(float x, float y) {
        Highlight high = highlightAt(x, y);
        if (high == null || (highlighted != null && highlighted.getX() == high.getX()
                && highlighted.getDataSetIndex() == high.getDataSetIndex())) {
            highlighted = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlighted = high;
            if (selectionListener != null) {
                selectionListener.onValueSelected(entryFor(high), high);
            }
        }
        invalidate();
    }

    protected void onDragStart(float x) {
    }

    /** Returns true when the drag moved the chart. */
    protected boolean onDrag(float x) {
        return false;
    }

    /** Draws the data, axes included. */
    protected abstract void drawChart(Canvas canvas);

    /** The value at a touched point, or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** The entry a highlight stands for, or null. */
    protected abstract Entry entryFor(Highlight highlight);

    /** Where the marker of a highlight points to, {x, y} in pixels. */
    protected abstract float[] markerPosition(Highlight highlight, Entry entry);
}
