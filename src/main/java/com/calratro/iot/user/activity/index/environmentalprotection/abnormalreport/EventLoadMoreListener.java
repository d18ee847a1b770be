/*
 * Bridges the swipe helper's load-more callback to EventActivity.loadData with LOADMORE, which
 * draws page index and size from the adapter.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class EventLoadMoreListener implements OnLoadMoreListener {
    final EventActivity activity;

    EventLoadMoreListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
