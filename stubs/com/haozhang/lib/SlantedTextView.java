// Stand-in for the slanted corner label of the slanted text library.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the slanted corner label of the slanted text library, written from its callers in
 * this app: a band across one corner of the view with its text along it. Set in a chain:
 * a(text), b(band colour), c(text colour), e(text size in sp), f(band length in px from the
 * corner), d(corner: 0 top left, 1 top right, 2 bottom left, 3 bottom right).
 */
public class SlantedTextView extends View {

    public static final int MODE_LEFT = 0;
    public static final int MODE_RIGHT = 1;
    public static final int MODE_LEFT_BOTTOM = 2;
    public static final int MODE_RIGHT_BOTTOM = 3;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float slantedLength = 40f;
    private int mode = MODE_LEFT;

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public SlantedTextView a(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView b(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView c(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView e(int sizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getResources().getDisplayMetrics()));
        invalidate();
        return this;
    }

    public SlantedTextView f(int length) {
        this.slantedLength = length;
        invalidate();
        return this;
    }

    public SlantedTextView d(int mode) {
        this.mode = mode;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0f) {
            return;
        }
        float outer = size;
        float inner = Math.max(0f, size - Math.min(slantedLength, size));
        int save = canvas.save();
        // The band is drawn for the top left corner; the other corners mirror the canvas.
        boolean right = mode == MODE_RIGHT || mode == MODE_RIGHT_BOTTOM;
        boolean bottom = mode == MODE_LEFT_BOTTOM || mode == MODE_RIGHT_BOTTOM;
        canvas.scale(right ? -1f : 1f, bottom ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        if (right) {
            canvas.translate(getWidth() - size, 0f);
        }
        if (bottom) {
            canvas.translate(0f, getHeight() - size);
        }
        Path band = new Path();
        band.moveTo(0f, inner);
        band.lineTo(inner, 0f);
        band.lineTo(outer, 0f);
        band.lineTo(0f, outer);
        band.close();
        canvas.drawPath(band, bandPaint);
        canvas.restoreToCount(save);

        float mid = (inner + outer) / 4f;
        float cx = right ? getWidth() - mid : mid;
        float cy = bottom ? getHeight() - mid : mid;
        float angle = (right == bottom) ? -45f : 45f;
        save = canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        canvas.restoreToCount(save);
    }
}
