/*
 * Passes each onfresh callback on to the held RepairRecordActivity by calling its onRefresh, which
 * decides what refreshing does.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

class RepairRecordRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final RepairRecordActivity activity;

    RepairRecordRefreshListener(RepairRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
