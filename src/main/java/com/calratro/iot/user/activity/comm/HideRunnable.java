/*
 * Runnable that hides EZRealPlayActivity's control bar by calling showControlBar(false) when it
 * runs.
 */
package com.calratro.iot.user.activity.comm;

class HideRunnable implements Runnable {

    final EZRealPlayActivity activity;

    HideRunnable(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showControlBar(false);
    }
}
