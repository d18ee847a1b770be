/*
 * Runnable that stores the layout's current measured height in originalHeight; it must run after a
 * measure pass to read a real height.
 */
package com.calratro.iot.user.widget;

/* package */ class MeasuredHeightRunnable implements Runnable{
     final com.calratro.iot.user.widget.NestedTouchScrollingLayout layout;
    MeasuredHeightRunnable(com.calratro.iot.user.widget.NestedTouchScrollingLayout layout) {
        this.layout=layout;
    }

    @Override
    public void run() {
        layout.originalHeight = layout.getMeasuredHeight();
    }
};
