/*
 * Forwards the swipe-to-refresh helper's onfresh callback to ImportantPartActivity.onRefresh,
 * which owns the reload logic.
 */
package com.calratro.iot.user.activity.index;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/** 刷新数据 */
class ImportantPartRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final ImportantPartActivity activity;

    ImportantPartRefreshListener(ImportantPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
