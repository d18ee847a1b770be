/*
 * Forwards only the vertical velocity of each fling to the wheel view's scrollByVelocity and
 * reports the gesture as consumed. Horizontal velocity is ignored.
 */
package com.calratro.iot.user.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    FlingGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        wheelView.scrollByVelocity(velocityY);
        return true;
    }
}
