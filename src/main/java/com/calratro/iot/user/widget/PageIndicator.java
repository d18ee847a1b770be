package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a ViewPager; the highlighted dot follows the pager while it scrolls.
 */
public class PageIndicator extends View {

    private int count;
    private float dotSpacing = 20;
    private int position;
    private float positionOffset;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalPaint.setColor(Color.parseColor("#BDBDBD"));
        selectedPaint.setColor(Color.parseColor("#1E88E5"));
    }

    /**
     * @param count   the number of pages
     * @param spacing the distance between the centres of two dots, in pixels
     */
    public void setCount(int count, int spacing) {
        // A negative count is taken as 0.
        this.count = Math.max(0, count);
        this.dotSpacing = spacing;
        this.position = 0;
        this.positionOffset = 0;
        // Layout is requested again because the measured width depends on the count.
        requestLayout();
        invalidate();
    }

    /**
     * Called from the pager's scroll callback: the page shown and how far it is moved on (0..1).
     */
    public void setScroll(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    private float radius() {
        // A quarter of the spacing: dots 20 px apart have radius 5, leaving a 10 px gap.
        return dotSpacing / 4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 dots 20 px apart, the width is 100 plus the padding.
        int width = (int) (count * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        // This centres the row. In a 300 px view, 5 dots 20 apart put the first centre at (300 −
        // 100) / 2 + 10 = 110.
        float startX = (getWidth() - count * dotSpacing) / 2f + dotSpacing / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * dotSpacing, cy, r, normalPaint);
        }
        // The highlight slides between dots: position 1 with offset 0.5 sits halfway between dots
        // 1 and 2. A position past the end is pinned to the last dot.
        float selectedX = startX + (Math.min(position, count - 1) + positionOffset) * dotSpacing;
        canvas.drawCircle(selectedX, cy, r, selectedPaint);
    }
}
