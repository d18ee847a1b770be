/*
 * Passes each onfresh callback on to the held PatrolRecordActivity by calling its onRefresh, which
 * decides what refreshing does.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

class PatrolRecordRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final PatrolRecordActivity activity;

    PatrolRecordRefreshListener(PatrolRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
