/*
 * Forwards onfresh calls to TaskDivisionActivity.onRefresh, which reloads through loadData with
 * REFRESH and the adapter's refresh paging values.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import com.chanven.lib.cptr.loadmore.n;

class LoadMoreRefreshListener implements n.a_2 {

    final TaskDivisionActivity activity;

    LoadMoreRefreshListener(TaskDivisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        this.activity.onRefresh();
    }
}
