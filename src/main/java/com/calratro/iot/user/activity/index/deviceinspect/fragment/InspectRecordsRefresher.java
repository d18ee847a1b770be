/*
 * Routes the swipe helper's refresh callback to the fragment's onRefresh, so it takes the same
 * REFRESH path as the layout's own listener.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class InspectRecordsRefresher implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final Fragment_InspectRecords records;

    InspectRecordsRefresher(Fragment_InspectRecords records) {
        this.records = records;
    }

    @Override
    public void onfresh() {
        records.onRefresh();
    }
}
