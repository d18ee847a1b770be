/*
 * Gives every callback of the platform transition listener an empty body, so a subclass overriding
 * one of them need not write the other four; the KitKat target matches the API level where
 * android.transition first appeared.
 */
package com.calratro.iot.user.gsyvideoplayer.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * A transition listener whose methods do nothing; subclasses override only the end.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TransitionEndAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
