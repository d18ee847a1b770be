/*
 * Forwards the refresh callback of the library interface it implements to
 * FragmentJianCeAir.onRefresh, and keeps no state of its own.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

/**
 * 刷新监听 - 空气质量监测
 */
class FragmentJianCeAirRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final FragmentJianCeAir fragment;

    FragmentJianCeAirRefreshListener(FragmentJianCeAir fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
