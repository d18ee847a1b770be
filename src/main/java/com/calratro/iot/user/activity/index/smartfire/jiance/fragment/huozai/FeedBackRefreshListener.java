/*
 * Forwards onfresh to the fragment's onRefresh rather than calling loadDataFrom itself.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

/**
 * 刷新数据
 */
class FeedBackRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_SsjcHuoZai_FeedBack fragment;

    FeedBackRefreshListener(Fragment_SsjcHuoZai_FeedBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
