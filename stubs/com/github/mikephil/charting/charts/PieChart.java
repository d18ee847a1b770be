// Stand-in for the pie chart of the chart library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Stand-in for the pie chart of the chart library, written from its callers in this app: draws
 * one slice per entry in the data set's colours, the values (as given or as percentages) inside
 * the slices, the hole with its transparent ring and the centre text; a tap picks the slice under
 * it (the highlight's x is the slice index). A drag turns the pie when rotation is on.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private final RectF circleBox = new RectF();
    private float lastDragX;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /** In percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    private float total(List<PieEntry> values) {
        float sum = 0f;
        for (PieEntry e : values) {
            sum += Math.abs(e.getValue());
        }
        return sum;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<PieEntry> values = set.getValues();
        float sum = total(values);
        float left = dp(extraLeft) + dp(4f);
        float top = dp(extraTop) + dp(4f);
        float right = getWidth() - dp(extraRight) - dp(4f);
        float bottom = getHeight() - dp(extraBottom) - dp(4f) - legendHeight();
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        Highlight high = getHighlighted();
        float angle = rotationAngle;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            float sweep = Math.abs(values.get(i).getValue()) / sum * 360f * mPhaseY;
            mRenderPaint.setColor(set.getColor(i));
            RectF box = circleBox;
            if (high != null && (int) high.getX() == i) {
                // The highlighted slice is drawn in a box grown by a fixed 6 dp on every side. The
                // library moves the slice outward by the data set's selection shift instead.
                float grow = dp(6f);
                box = new RectF(circleBox.left - grow, circleBox.top - grow, circleBox.right + grow, circleBox.bottom + grow);
            }
            canvas.drawArc(box, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
        if (drawHole) {
            mRenderPaint.setColor(transparentCircleColor);
            mRenderPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, mRenderPaint);
            mRenderPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, mRenderPaint);
        }
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float labelRadius = drawHole ? (radius + inner) / 2f : radius * 0.6f;
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < values.size(); i++) {
            PieEntry e = values.get(i);
            float sweep = Math.abs(e.getValue()) / sum * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * labelRadius;
            float ty = cy + (float) Math.sin(mid) * labelRadius;
            String text;
            if (usePercentValues) {
                // In percent mode the text gets a fixed one-decimal format, and any value
                // formatter that is set is ignored. The library passes the percentage through the
                // formatter.
                text = String.format("%.1f %%", Math.abs(e.getValue()) / sum * 100f);
            } else {
                text = mData.formatValue(e, 0);
            }
            if (sweep > 0f && text != null && !text.isEmpty()) {
                canvas.drawText(text, tx, ty, mTextPaint);
            }
            if (drawEntryLabels && sweep > 0f && e.getLabel() != null && !e.getLabel().isEmpty()) {
                // The entry label is drawn below the value with the value text size and colour.
                // The library draws entry labels with their own colour and text size, which are
                // set apart from the values.
                canvas.drawText(e.getLabel(), tx, ty + mTextPaint.getFontSpacing(), mTextPaint);
            }
            angle += sweep;
        }
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setTextSize(dp(centerTextSize));
            // The centre text is always black here. The library takes its colour from the centre
            // text colour setting.
            mTextPaint.setColor(Color.BLACK);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getValues().size(); i++) {
            labels.add(set.getValues().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float cx = circleBox.centerX();
        float cy = circleBox.centerY();
        float dx = x - cx;
        float dy = y - cy;
        if (Math.sqrt(dx * dx + dy * dy) > circleBox.width() / 2f) {
            return null;
        }
        List<PieEntry> values = mData.getDataSet().getValues();
        float sum = total(values);
        if (sum <= 0f) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < values.size(); i++) {
            float sweep = Math.abs(values.get(i).getValue()) / sum * 360f;
            if (rel >= start && rel < start + sweep) {
                return new com.github.mikephil.charting.c.d(i, values.get(i).getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        List<PieEntry> values = mData.getDataSet().getValues();
        int index = (int) highlight.getX();
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    @Override
    protected float[] markerPosition(Highlight highlight, Entry entry) {
        List<PieEntry> values = mData.getDataSet().getValues();
        float sum = total(values);
        float start = rotationAngle;
        int index = (int) highlight.getX();
        for (int i = 0; i < index; i++) {
            start += Math.abs(values.get(i).getValue()) / sum * 360f;
        }
        double mid = Math.toRadians(start + Math.abs(values.get(index).getValue()) / sum * 180f);
        float r = circleBox.width() / 2f;
        return new float[]{circleBox.centerX() + (float) Math.cos(mid) * r,
                circleBox.centerY() + (float) Math.sin(mid) * r};
    }

    @Override
    protected void onDragStart(float x) {
        lastDragX = x;
    }

    @Override
    protected boolean onDrag(float x) {
        if (!rotationEnabled) {
            return false;
        }
        // Half the horizontal drag distance, in pixels, is added as degrees. For example, a 40 px
        // drag turns the pie 20°. The library turns the pie by the angle the touch sweeps around
        // the centre.
        rotationAngle = (rotationAngle + (x - lastDragX) / 2f) % 360f;
        lastDragX = x;
        invalidate();
        return true;
    }
}
