/*
 * Passes the list library's load-more event straight to FragmentJianCeAir.loadMore and keeps no
 * state of its own.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 加载更多监听 - 空气质量监测
 */
class FragmentJianCeAirLoadMoreListener implements OnLoadMoreListener {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirLoadMoreListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadMore();
    }
}
