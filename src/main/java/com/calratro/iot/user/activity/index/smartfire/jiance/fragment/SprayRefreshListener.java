/*
 * Routes the pull-to-refresh gesture on the spray list to the fragment's onRefresh, which the
 * spray filter and menu listeners also call after changing conditions.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 展开列表刷新控件
 */
class SprayRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_SimpleSpray spray;

    SprayRefreshListener(Fragment_SimpleSpray fragment_simpleSpray) {
        spray = fragment_simpleSpray;
    }

    @Override
    public void onfresh() {
        spray.onRefresh();
    }
}
