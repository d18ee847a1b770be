/*
 * Relays each onfresh callback to the fragment's onRefresh, and keeps no state beyond the fragment
 * reference.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

class PingBiRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final Fragment_SsjcHuoZai_PingBi fragment;

    PingBiRefreshListener(Fragment_SsjcHuoZai_PingBi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
