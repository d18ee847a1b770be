/*
 * Forwards the helper's onfresh callback to FireCodesListActivity.onRefresh, which reloads the
 * first page and replaces the list's rows.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    final FireCodesListActivity activity;

    RefreshListener(FireCodesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }

}
