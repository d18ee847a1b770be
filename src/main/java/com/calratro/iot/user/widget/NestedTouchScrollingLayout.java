/*
 * Sheet layout that takes over a vertical drag from its content once that content can no longer
 * scroll in the finger's direction, and moves itself by translation. onInterceptTouchEvent decides
 * the takeover by asking every visible descendant whether it can scroll. onTouchEvent then feeds
 * each finger step into updateTranslation, which clamps the offset and tells the listeners.
 * currentOffset is the position shared by drag, release and scrollTo, and a takeover cancels any
 * running scrollTo animation through currentAnimator.
 */
package com.calratro.iot.user.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet that the finger can drag up or down (by translation) once its content cannot scroll
 * any further that way. On release the listeners hear where it stopped; scrollTo animates it to
 * a given offset.
 */
public class NestedTouchScrollingLayout extends FrameLayout {

    /**
     * Read by updateTranslation: BOTTOM keeps the offset at or above 0, TOP keeps it at or below
     * 0, and ALL leaves it unclamped.
     */
    public static final int SHEET_DIRECTION_ALL = 0;
    public static final int SHEET_DIRECTION_TOP = 1;
    public static final int SHEET_DIRECTION_BOTTOM = 2;

    public static final int STATE_DRAGGING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_SETTLING = 2;

    public interface ScrollListener {
        void onScrollChanged(float l, float t);

        void onScrollStateChanged(int status);

        void onTouchMove(MotionEvent event, float x, float y);

        void onScrolling(float total);

        /**
         * @param direction 1 when the finger last moved down, -1 when up, 0 when it did not move
         */
        void onScrollSettled(float y, int direction);
    }

    /**
     * Remembers whether the animation was cancelled before it ended.
     */
    public static abstract class AnimatorEndAdapter extends AnimatorListenerAdapter {
        /**
         * Reset on each start, so a subclass can test it in onAnimationEnd, which Animator also
         * calls after a cancel, to tell a cancelled run from a finished one.
         */
        protected boolean canceled;

        @Override
        public void onAnimationStart(Animator animation) {
            canceled = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            canceled = true;
        }
    }

    /* package */ float originalHeight;
    /* package */ float currentOffset;
    /* package */ Animator currentAnimator;

    /**
     * addScrollListener keeps nulls and duplicates out, so each listener hears every event once.
     */
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private int sheetDirection = SHEET_DIRECTION_ALL;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private int lastDirection;
    /**
     * Stays true from the move that passes the slop test until release, so onInterceptTouchEvent
     * keeps returning true for the rest of the gesture.
     */
    private boolean dragging;

    public NestedTouchScrollingLayout(Context context) {
        this(context, null);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedTouchScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        post(new MeasuredHeightRunnable(this));
    }

    /**
     * 0: both ways, 1: towards the top only, 2: towards the bottom only.
     */
    public void setSheetDirection(int sheetDirection) {
        this.sheetDirection = sheetDirection;
    }

    public void addScrollListener(ScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public float getCurrentOffset() {
        return currentOffset;
    }

    /* package */ void notifyState(int state) {
        for (ScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(state);
        }
    }

    /**
     * Moves the sheet to this offset, kept on the allowed side of 0.
     */
    /* package */ void updateTranslation(float offset) {
        // Example with BOTTOM: a drag that would put the offset at -30 stops at 0. With ALL it
        // stays at -30.
        if (sheetDirection == SHEET_DIRECTION_BOTTOM) {
            offset = Math.max(0, offset);
        } else if (sheetDirection == SHEET_DIRECTION_TOP) {
            offset = Math.min(0, offset);
        }
        float old = currentOffset;
        currentOffset = offset;
        setTranslationY(offset);
        for (ScrollListener listener : scrollListeners) {
            // t is the change since the last call and total is the new absolute offset: moving
            // from 10 to 40 sends 30, then 40.
            listener.onScrollChanged(0, offset - old);
            listener.onScrolling(offset);
        }
    }

    /**
     * Animates the sheet to the offset, then runs endAction (may be null).
     */
    public void scrollTo(float offset, Runnable endAction) {
        // Cancelling first leaves a single animator driving the offset. The new one starts from
        // currentOffset, which is where the sheet actually is.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this,
                new NestedScrollOffsetProperty(this, Float.class, "offset"), currentOffset, offset);
        animator.setDuration(250);
        animator.addUpdateListener(new NestedScrollAnimatorListener(this));
        animator.addListener(new AnimationEndListener(this, endAction));
        currentAnimator = animator;
        notifyState(STATE_SETTLING);
        animator.start();
    }

    /**
     * Whether a child under the layout can still scroll that way (direction < 0: up).
     */
    private boolean childCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
        }
        return false;
    }

    /**
     * Depth-first over the whole subtree: true if this view or any descendant can scroll that way,
     * wherever it sits relative to the finger.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because this layout's own translation changes
                // during the drag, and view-local Y would shift with it.
                downY = lastY = ev.getRawY();
                dragging = false;
                lastDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // Example with a slop of 16: the finger moves down 30, so dy > 0 and the content
                // is asked whether it can scroll up (-1). The sheet takes the drag only when the
                // content is already at its top.
                if (Math.abs(dy) > touchSlop && !childCanScroll(dy > 0 ? -1 : 1)) {
                    dragging = true;
                    // Resetting lastY here makes the first step in onTouchEvent start from this
                    // point, so the slop distance already travelled does not make the sheet jump.
                    lastY = ev.getRawY();
                    if (currentAnimator != null) currentAnimator.cancel();
                    notifyState(STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                float dy = y - lastY;
                lastY = y;
                // A zero step keeps the previous direction, so a pause just before lifting still
                // reports where the finger was heading.
                if (dy != 0) lastDirection = dy > 0 ? 1 : -1;
                for (ScrollListener listener : scrollListeners) {
                    listener.onTouchMove(event, event.getX(), y);
                }
                updateTranslation(currentOffset + dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                notifyState(STATE_IDLE);
                // Iterates over a copy, so a listener may add or remove listeners from inside
                // onScrollSettled.
                for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollSettled(currentOffset, lastDirection);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
