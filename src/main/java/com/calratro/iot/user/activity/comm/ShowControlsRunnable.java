/*
 * Records where the anchor view sits in the window and sets the animation start point 20 dp from
 * the left at the anchor's height. It then hides the control layout and starts the frame animation
 * on controlAnimView in its place.
 */
package com.calratro.iot.user.activity.comm;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.videogo.util.Utils;

class ShowControlsRunnable implements Runnable {

    final EZRealPlayActivity activity;

    ShowControlsRunnable(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.anchorView.getLocationInWindow(activity.anchorLocation);
        activity.animStartLocation[0] = Utils.dip2px(activity, 20);
        activity.animStartLocation[1] = activity.anchorLocation[1];
        activity.controlLayout.setVisibility(View.GONE);
        activity.controlAnimView.setVisibility(View.VISIBLE);
        // The cast requires controlAnimView's background to be an AnimationDrawable; any other
        // background type throws ClassCastException here.
        AnimationDrawable mSelectControlsAnamaitionDrawable = (AnimationDrawable) activity.controlAnimView.getBackground();
        mSelectControlsAnamaitionDrawable.start();
    }
}
