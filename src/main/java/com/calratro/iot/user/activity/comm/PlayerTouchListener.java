/*
 * Turns gestures on EZRealPlayActivity's play view into actions. A single tap goes to
 * onPlayViewClick and drags become ptzDrag calls. Pinches become device zoom when the device
 * supports zoom, and an on-screen scale otherwise. canZoom and canDrag allow gestures only while
 * activity.status is 3, and canDrag also needs player and deviceInfo. onEnd stops the drag and,
 * when supported, the zoom as a gesture finishes.
 */
package com.calratro.iot.user.activity.comm;

import android.view.MotionEvent;

import com.videogo.util.LogUtil;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

class PlayerTouchListener extends CustomTouchListener {

    final EZRealPlayActivity activity;

    PlayerTouchListener(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick() {
        activity.onPlayViewClick();
    }

    @Override
    public void onDoubleClick(MotionEvent e) {

    }

    @Override
    public void onZoom(float scale) {
        LogUtil.debugLog(EZRealPlayActivity.TAG, "onZoom:" + scale);
        if (activity.player != null && activity.deviceInfo != null
                && activity.deviceInfo.isSupportZoom()) {
            //若支持双指放大缩小，双指设置相机变倍
            activity.startZoom(scale);
        }
    }

    @Override
    public boolean canZoom(float scale) {
        // Zoom gestures are allowed only while activity.status is 3. Device zoom support is
        // checked later, in onZoom and onZoomChange.
        return (activity.status == 3);
    }

    @Override
    public void onDrag(int direction, float oldX, float oldY) {
        LogUtil.debugLog(EZRealPlayActivity.TAG, "onDrag:" + direction);
        if (activity.player != null) {
            activity.ptzDrag(direction, oldX, oldY);
        }
    }

    @Override
    public boolean canDrag(int direction) {
        if (activity.status != 3) {
            return false;
        }
        if (activity.player == null || activity.deviceInfo == null) {
            return false;
        }
        // Directions 0 through 3 are allowed exactly when the device reports PTZ support. Any
        // other direction value is refused.
        if (0 == direction || 1 == direction) {
            if (activity.deviceInfo.isSupportPTZ()) {
                return true;
            } else {
                return false;
            }
        } else if (2 == direction || 3 == direction) {
            if (activity.deviceInfo.isSupportPTZ()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEnd(int what) {
        LogUtil.debugLog(EZRealPlayActivity.TAG, "onEnd:" + what);
        if (activity.player != null) {
            // stopDrag(false) runs at every gesture end while a player exists, whether or not a
            // drag happened.
            activity.stopDrag(false);
        }
        if (activity.player != null && activity.deviceInfo != null
                && activity.deviceInfo.isSupportZoom()) {
            activity.stopZoom();
        }
    }

    @Override
    public void onZoomChange(float scale, CustomRect oldRect, CustomRect curRect) {
        LogUtil.debugLog(EZRealPlayActivity.TAG, "onZoomChange:" + scale);
        // Devices that support zoom are handled through onZoom, so the on-screen scale is skipped
        // for them.
        if (activity.player != null && activity.deviceInfo != null
                && activity.deviceInfo.isSupportZoom()) {
            return;
        }
        if (activity.status == 3) {
            float nextScale = scale;
            // Scales just above 1 are raised to 1.1; for example, 1.05 becomes 1.1. A scale of 1.0
            // or less, or 1.1 or more, passes through unchanged.
            if (scale > 1.0 && scale < 1.1) {
                nextScale = 1.1f;
            }
            activity.setPlayScale(nextScale, oldRect, curRect);
        }
    }
}
