/*
 * On each global layout pass, records the window's visible display area into activity.visibleFrame
 * the first time only. Later passes leave the stored Rect as it is.
 */
package com.calratro.iot.user.activity.comm;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class VisibleFrameListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EZRealPlayActivity activity;

    VisibleFrameListener(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 获取当前屏幕的显示范围
        if (activity.visibleFrame == null) {
            // Later layout passes still reach this listener but skip the measurement, because
            // visibleFrame is no longer null.
            activity.visibleFrame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(activity.visibleFrame);
        }
    }
}
