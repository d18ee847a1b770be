package com.calratro.iot.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that only reacts to vertical pulls, so horizontal scrolling inside (pagers,
 * tabs) is left alone. It can also show its spinner, or refresh, on request.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Distance in pixels, scaled to the screen's density, that a finger may move before it counts
     * as a drag. Used as the threshold for a horizontal drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;
    /**
     * Kept here so autoRefresh can call the listener itself. setRefreshing(true) alone only shows
     * the spinner and does not call the listener.
     */
    private OnRefreshListener refreshListener;
    /** Set from showRefreshIndicator until its refresh has run (that refresh may show the indicator again). */
    private boolean startingRefresh;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    /**
     * Shows the spinner and starts the refresh, as a pull does, once the caller's code has run: a
     * request that the caller sends right after this one goes first (and the screen's own busy
     * check drops the refresh), and a caller that sends none gets its load. Called again before
     * that refresh or from inside it, it only shows the spinner.
     */
    public void showRefreshIndicator() {
        // The spinner shows at once, even if the refresh below is still waiting to run.
        setRefreshing(true);
        if (!startingRefresh) {
            startingRefresh = true;
            // A main-looper post runs after the caller's current code returns, so a request the
            // caller makes right after this call is handled first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                    // Cleared only after autoRefresh returns, so a call to this method from inside
                    // the listener finds the flag set and only shows the spinner.
                    startingRefresh = false;
                }
            });
        }
        // before the first layout the spinner has no place yet: set it again once laid out
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }

    /**
     * Shows the spinner and runs the refresh listener, as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * The child whose scrolling decides whether a pull refreshes: the first child that is not the
     * spinner.
     */
    public View getTargetView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The spinner child is recognised only by its simple class name. Any other first child
            // counts as the content.
            if (!child.getClass().getSimpleName().equals("CircleImageView")) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean canChildScrollUp() {
        View target = getTargetView();
        // If the content can still scroll up, the pull scrolls it instead of refreshing. With no
        // content child, a pull always refreshes.
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, it stays that way until the next
                // ACTION_DOWN.
                if (horizontalDrag) return false;
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 8 px, dx 12 and dy 5 is horizontal, while dx 12 and
                // dy 15 stays with the refresh.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
