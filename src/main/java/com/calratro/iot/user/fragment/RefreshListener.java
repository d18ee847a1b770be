/*
 * Passes the list's refresh event straight to the read-message fragment's onRefresh.
 */
package com.calratro.iot.user.fragment;

class RefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {
    final Fragment_ReadMessage fragment;

    RefreshListener(final Fragment_ReadMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
