/*
 * Relays each onfresh callback to the fragment's onRefresh, and keeps no state beyond the fragment
 * reference.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

class BaoJingRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2{
    final Fragment_SsjcHuoZai_BaoJing fragment;

    BaoJingRefreshListener(Fragment_SsjcHuoZai_BaoJing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        this.fragment.onRefresh();
    }
}
