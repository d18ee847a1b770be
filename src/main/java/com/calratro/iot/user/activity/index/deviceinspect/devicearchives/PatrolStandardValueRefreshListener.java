/*
 * Passes each onfresh callback on to the held PatrolStandardValueActivity by calling its
 * onRefresh, which decides what a refresh does there.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

class PatrolStandardValueRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final PatrolStandardValueActivity activity;

    PatrolStandardValueRefreshListener(PatrolStandardValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
