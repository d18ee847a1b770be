/*
 * Relays each onfresh callback to onRefresh, the same method swipeLayout's own refresh listener
 * calls.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

class ZhuangTaiRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final Fragment_SsjcHuoZai_ZhuangTai fragment;

    ZhuangTaiRefreshListener(Fragment_SsjcHuoZai_ZhuangTai fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        this.fragment.onRefresh();
    }
}
