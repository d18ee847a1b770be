/*
 * Scroll view that stops scrolling while a drag is on: startDrag sets the flag and endDrag clears
 * it, and in between it neither intercepts nor consumes touches, so they reach the child grid.
 */
package com.calratro.iot.user.widget.appmenu.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView holding a DragGridView: while an item is dragged it leaves the finger to the grid
 * instead of scrolling.
 */
public class DragForScrollView extends ScrollView {

    private boolean dragging;

    public DragForScrollView(Context context) {
        super(context);
    }

    public DragForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startDrag(int position) {
        dragging = true;
        // Also asks the views above not to take this gesture away; endDrag lifts that request.
        requestDisallowInterceptTouchEvent(true);
    }

    public void endDrag(int position) {
        dragging = false;
        requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !dragging && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while dragging keeps moves that reach this view from scrolling it.
        return !dragging && super.onTouchEvent(ev);
    }
}
