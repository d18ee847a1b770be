/*
 * Forwards the load-more trigger of the upkeep check record list to its activity as a
 * LoadDataType.LOADMORE load, so the activity can handle it apart from a refresh.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * OnLoadMoreListener
 */
class UpkeepCheckRecordLoadMoreListener implements OnLoadMoreListener {
    final UpkeepCheckRecordActivity activity;

    UpkeepCheckRecordLoadMoreListener(UpkeepCheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
