/*
 * Renders a list of strings as a vertical wheel whose position is an item index, initPosition,
 * plus a pixel offset, totalScrollY; every position read and every draw converts that offset into
 * steps of itemHeight. Drags change the offset directly on the UI thread, while inertia and settle
 * scrolls run as repeating tasks on one shared scheduler thread. Each wheel cancels its scheduled
 * task before scheduling another, or when a touch goes down. In non-looping mode, positions are
 * clamped to the list; in looping mode, they wrap modulo the item count.
 */
package com.calratro.iot.user.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items: dragged or flung, it rolls on and then settles with one item on the
 * middle line, which is reported as selected. Without looping it stops at the first and last
 * item.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Sets the number of rows the measured height holds; the middle row is the selection.
     */
    private static final int VISIBLE_ITEMS = 7;

    // moved by the scroll tasks of this package
    final Handler handler;
    OnItemSelectedListener onItemSelectedListener;
    boolean isLoop = true;
    float itemHeight;
    int initPosition;
    /**
     * Counts the pixels scrolled from initPosition; positive values bring later items to the
     * middle.
     */
    int totalScrollY;

    private final GestureDetector gestureDetector;
    // one timer thread for all wheels; it does not keep the app alive
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private ScheduledFuture<?> future;
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float previousY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WheelHandler(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        // With long-press detection off, pressing and holding before dragging still yields scroll
        // events instead of a long press.
        gestureDetector.setIsLongpressEnabled(false);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#AFAFAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#212121"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        itemHeight = textSize * 2.2f;
    }

    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        initPosition = 0;
        totalScrollY = 0;
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int index) {
        // On an empty wheel the call does nothing; otherwise the index is clamped, so
        // setCurrentItem(9) on five items selects the last one, and any running scroll is stopped.
        if (items.isEmpty()) return;
        cancelFuture();
        initPosition = Math.max(0, Math.min(index, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item on the middle line.
     */
    public int getCurrentItem() {
        int count = items.size();
        if (count == 0) return -1;
        // Rounds the offset to whole rows. Example: five looping items, initPosition 1,
        // totalScrollY -120 and itemHeight 40 give 1 - 3 = -2, and because Java's remainder keeps
        // the sign, adding count is needed to reach 3.
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            position %= count;
            if (position < 0) position += count;
        } else {
            position = Math.max(0, Math.min(count - 1, position));
        }
        return position;
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    void scrollByVelocity(float velocityY) {
        cancelFuture();
        // Starts at once and repeats 5 ms after each run ends, on the shared thread, so wheels
        // that scroll together take turns.
        future = executor.scheduleWithFixedDelay(new InertiaScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Rolls on to the nearest item (FLING, DAGGLE) so that one stands on the middle line.
     */
    void smoothScroll(ACTION action) {
        cancelFuture();
        int offset = 0;
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            // Adding itemHeight and taking the remainder again keeps the leftover non-negative
            // even for negative offsets; the wheel then rolls forward if it is past half a row,
            // and back otherwise. Example: with itemHeight 40, totalScrollY -50 gives rest 30 and
            // offset +10, landing on -40; totalScrollY 130 gives rest 10 and offset -10. CLICK
            // keeps the offset at 0.
            float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            offset = (int) (rest > itemHeight / 2 ? itemHeight - rest : -rest);
        }
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private void smoothScrollBy(int offset) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The listener is reached through a task posted to the view's UI thread 200 ms later,
            // not called here.
            postDelayed(new ItemSelectTask(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        // Width is whatever the parent offers; height asks for seven rows, which resolveSize caps
        // under an at-most spec and replaces under an exact one.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) return;
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);

        int firstStep = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - firstStep * itemHeight;
        // Draws nine slots, one beyond the seven visible rows on each side, so rows sliding in at
        // the edges are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = initPosition + firstStep + i;
            if (isLoop) {
                position %= count;
                if (position < 0) position += count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight - offset;
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2 ? centerPaint : textPaint;
            // Because ascent is negative, subtracting the average of descent and ascent centres
            // the glyphs vertically on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(position), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = downY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates; a finger moving up gives a positive dy and brings
                // later items up.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // These limits make the first item (minY) and the last item (maxY) the
                    // furthest rows that can reach the middle.
                    float minY = -initPosition * itemHeight;
                    float maxY = (items.size() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(minY, Math.min(maxY, totalScrollY));
                }
                invalidate();
                break;
            default:
                // When the gesture detector reports this event as handled, no settle scroll is
                // started here.
                if (!flung) {
                    if (Math.abs(event.getRawY() - downY) < itemHeight / 4) {
                        // a tap: bring the tapped item to the middle line
                        float fromCenter = event.getY() - getHeight() / 2f;
                        int steps = Math.round(fromCenter / itemHeight);
                        float rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                        // Example with itemHeight 40: a tap 85 px below the middle gives steps 2;
                        // with totalScrollY 30, rest 30 is past half, so target is 80 + 10 = 90,
                        // ending at 120, exactly three rows, two below the current item
                        // (round(0.75) = 1).
                        int target = (int) (steps * itemHeight - (rest > itemHeight / 2 ? rest - itemHeight : rest));
                        if (!isLoop) {
                            int position = getCurrentItem() + steps;
                            if (position < 0 || position >= items.size()) target = (int) -rest;
                        }
                        smoothScrollBy(target);
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the shared thread from scrolling a view that has left the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
