/*
 * Runnable that reapplies the activity's state by passing activity.currentState, read when it
 * runs, to refresh.
 */
package com.calratro.iot.user.activity.comm;

class RefreshRunnable implements Runnable {

    final EZRealPlayActivity activity;

    RefreshRunnable(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh(activity.currentState);
    }
}
