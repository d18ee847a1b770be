/*
 * Listens to the general info screen's nested scrolling layout. Most callbacks have empty bodies.
 * When a scroll settles, the layout is scrolled back to 0 and given a GeneralScrollRunnable tied
 * to this listener.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.MotionEvent;

import com.calratro.iot.user.widget.NestedTouchScrollingLayout;

class GeneralScrollListener implements NestedTouchScrollingLayout.ScrollListener {

    final ElecGeneralInfoActivity activity;
    GeneralScrollListener(ElecGeneralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(float l, float t) {

    }

    @Override
    public void onScrollStateChanged(int status) {

    }

    @Override
    public void onTouchMove(MotionEvent event, float x, float y) {

    }

    @Override
    public void onScrolling(float total) {

    }

    @Override
    public void onScrollSettled(float y, int direction) {
        // The settled position and direction are ignored, so every settle returns the layout to
        // the same offset.
        activity.scrollLayout.scrollTo(0, new GeneralScrollRunnable(this));
    }
}
