/*
 * Forwards load-more to loadParts, which requests facility page partPageIndex + 1 for the selected
 * source.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

class YongdianLoadMoreListener implements OnLoadMoreListener {
    final Fragment_yongdian owner;

    YongdianLoadMoreListener(Fragment_yongdian f) {
        owner = f;
    }

    @Override
    public void loadMore() {
        owner.loadParts();
    }
}
