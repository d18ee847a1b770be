/*
 * Forwards the onfresh callback to the fragment's own onRefresh instead of calling loadDataFrom
 * itself, as the other listeners do.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

/**
 * 刷新数据
 */
class DongzuoRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_SsjcHuoZai_Dongzuo fragment;

    DongzuoRefreshListener(Fragment_SsjcHuoZai_Dongzuo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
