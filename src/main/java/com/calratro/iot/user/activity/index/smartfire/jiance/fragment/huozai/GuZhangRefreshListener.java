/*
 * Passes the onfresh callback to the fragment's onRefresh instead of calling loadDataFrom
 * directly.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

/**
 * 刷新数据
 */
class GuZhangRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_SsjcHuoZai_GuZhang fragment;

    GuZhangRefreshListener(Fragment_SsjcHuoZai_GuZhang fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
