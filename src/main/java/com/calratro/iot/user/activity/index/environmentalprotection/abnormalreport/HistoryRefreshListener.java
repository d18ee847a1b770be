/*
 * Forwards the swipe helper's onfresh callback to AbnormalReportHistoryActivity.onRefresh,
 * matching EventRefreshListener on the event screen.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class HistoryRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final AbnormalReportHistoryActivity activity;

    HistoryRefreshListener(AbnormalReportHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
