/*
 * Passes the swipe helper's load-more callback to AbnormalReportHistoryActivity.loadData with
 * LOADMORE, as EventLoadMoreListener does for the event list.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class HistoryLoadMoreListener implements OnLoadMoreListener {
    final AbnormalReportHistoryActivity activity;

    HistoryLoadMoreListener(AbnormalReportHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
