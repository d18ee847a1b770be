/*
 * Passes each onfresh callback on to the held UpkeepRecordActivity by calling its onRefresh, which
 * decides what refreshing does.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

class UpkeepRecordRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final UpkeepRecordActivity activity;

    UpkeepRecordRefreshListener(UpkeepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
