/*
 * Handler that turns the scroll tasks' message codes into work on the wheel. Timer tasks post
 * these codes so the work runs on the handler's Looper thread rather than the timer thread: 1000
 * redraws, 2000 settles after a fling via smoothScroll, and 3000 fires item selection.
 */
package com.calratro.iot.user.pickerview.lib;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler {

    public static final int MSG_INVALIDATE = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_SCROLL_FINISHED = 3000;

    final WheelView wheelView;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INVALIDATE:
                wheelView.invalidate();
                break;

            case MSG_FLING:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;

            case MSG_SCROLL_FINISHED:
                wheelView.onItemSelected();
                break;
        }
    }
}
