/*
 * Draws a vertical list of strings with the current item centred between two lines and its
 * neighbours above and below. Touch goes through a GestureDetector. Drags call turnBy directly,
 * while flings and the final snap run a Scroller whose steps computeScroll feeds into turnBy as
 * differences. turnBy keeps the pair currentItem and offset, moving the index whenever offset
 * passes half an item height. When no finger is down and the scroller is idle, computeScroll
 * animates any leftover offset back to zero.
 */
package com.android.third.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the item in the middle, between two lines, is the current one.
 * It turns by dragging and flinging and always comes to rest on an item; a cyclic wheel runs from
 * its last item back to the first.
 */
public class WheelView extends View {

    /**
     * These are the rows the measured height allows for. onDraw paints one extra row on each side
     * (half is 3, so 7 rows) so that partly shown rows appear while the wheel turns.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the snap back to an item.
     */
    private static final int SNAP_DURATION = 200;

    private final List<String> items = new ArrayList<>();
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    private String label;
    private boolean cyclic;
    /**
     * Stays within 0 to items.size()-1 while there are items, and is 0 for an empty list.
     */
    private int currentItem;
    /**
     * How far, in pixels, the wheel has turned past the current item towards the next one.
     */
    private float offset;
    /**
     * The scroller Y already passed to turnBy, so computeScroll applies only the change since the
     * last frame. It is reset to 0 before each scroller run because every run starts at 0.
     */
    private int lastScrollerY;
    /**
     * computeScroll only snaps while this is false, so a held wheel stays where the finger left
     * it.
     */
    private boolean touching;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.parseColor("#999999"));
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.parseColor("#222222"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
        // The old index is kept if the new list is long enough; otherwise it moves to the last
        // item. An empty list gives max(0, -1) = 0.
        currentItem = Math.max(0, Math.min(currentItem, items.size() - 1));
        offset = 0;
        // A new layout is needed because the widest item sets the measured width.
        requestLayout();
        invalidate();
    }

    /**
     * Text drawn after every item, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param textSize in pixels
     */
    public void setTextSize(int textSize) {
        itemPaint.setTextSize(textSize);
        currentPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Stops any fling or snap, so the next frame cannot turn the wheel away from the new
        // index.
        scroller.forceFinished(true);
        offset = 0;
        currentItem = index;
        invalidate();
    }

    private int getItemHeight() {
        // Each row is twice the text size. For example, 48 px text gives 96 px rows, and five of
        // them give a 480 px tall wheel before padding.
        return (int) (currentPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, currentPaint.measureText(textOf(item)));
        }
        // One extra item height of width leaves room around the widest label text.
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + getItemHeight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String textOf(String item) {
        return label == null ? item : item + label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = currentPaint.getFontMetrics();
        // Moves the baseline so the middle of the text sits on y. Ascent is negative: ascent -40
        // and descent 10 give -(-40 + 10) / 2 = 15.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps negative values too. With 12 items, index -1 becomes ((-1 % 12) + 12) % 12
                // = 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // A positive offset shifts every row up, bringing the next item toward the centre.
            float y = centerY + i * itemHeight - offset;
            boolean current = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = current ? currentPaint : itemPaint;
            // Items fade towards the edges of the wheel.
            float fade = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            // Alpha runs from 255 at the centre down to 255 × 0.3 ≈ 76 at three rows away (fade
            // 1). Both paints are reset for each row before use.
            paint.setAlpha((int) (255 * (1f - 0.7f * fade)));
            canvas.drawText(textOf(items.get(index)), centerX, y + baselineShift, paint);
        }
        // The two lines bound the centre row, one item height apart.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    /**
     * Turns the wheel by dy pixels (positive towards later items), moving the current item as it
     * passes half an item; a wheel that is not cyclic stops at its ends.
     */
    void turnBy(float dy) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        offset += dy;
        // With 96 px rows, an offset of 150 becomes 54 and then -42, two items later. A non-cyclic
        // wheel breaks out at its last item instead.
        while (offset >= itemHeight / 2f) {
            if (!cyclic && currentItem >= count - 1) {
                break;
            }
            offset -= itemHeight;
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
        }
        while (offset <= -itemHeight / 2f) {
            if (!cyclic && currentItem <= 0) {
                break;
            }
            offset += itemHeight;
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
        }
        // At either end of a non-cyclic wheel any offset past the end is dropped, so a drag cannot
        // pull the wheel beyond its first or last item.
        if (!cyclic) {
            if (currentItem >= count - 1 && offset > 0) {
                offset = 0;
            } else if (currentItem <= 0 && offset < 0) {
                offset = 0;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            // Keeps a scrolling parent from taking the vertical drag away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Lifting the finger redraws, and the draw runs computeScroll, which starts the snap if no
        // fling is running.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each animation frame turns the wheel by the scroller's movement since the previous
        // frame; turnBy handles the index changes and the end stops.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            turnBy(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (!touching && offset != 0) {
            // Offsets under 1 px are cleared directly, because rounding them can give a 0 px
            // scroll that would never move the wheel.
            if (Math.abs(offset) < 1) {
                offset = 0;
                invalidate();
            } else {
                // Comes to rest on the nearest item.
                lastScrollerY = 0;
                // Scrolls by minus the offset: an offset of 30 gives a scroll of -30, which brings
                // offset back to 0 on the current item.
                scroller.startScroll(0, 0, 0, Math.round(-offset), SNAP_DURATION);
                postInvalidateOnAnimation();
            }
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops a running fling or snap, so the wheel follows the finger at once.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so dragging up gives a positive
            // value and turns toward later items.
            turnBy(distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollerY = 0;
            // Caps the fling at three times the whole list height (three rows at least). For
            // example, 12 rows of 96 px allow 3456 px either way.
            int max = getItemHeight() * Math.max(items.size(), 1) * 3;
            // The velocity is negated because flinging up gives a negative velocityY; this turns
            // toward later items, matching onScroll.
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -max, max);
            postInvalidateOnAnimation();
            return true;
        }
    }
}
