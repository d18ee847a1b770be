/*
 * Sends the helper's onfresh callback to onRefresh, which resets both page counters and reloads
 * facilities from page 1.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class YongdianRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_yongdian owner;

    YongdianRefreshListener(Fragment_yongdian f) {
        owner = f;
    }

    @Override
    public void onfresh() {
        owner.onRefresh();
    }
}
