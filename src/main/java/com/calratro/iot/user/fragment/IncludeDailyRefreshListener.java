/*
 * Forwards the pull-to-refresh callback onfresh straight to the owning Fragment_IncludeDaily's
 * onRefresh, holding no state of its own.
 */
package com.calratro.iot.user.fragment;

class IncludeDailyRefreshListener implements com.chanven.lib.cptr.loadmore.n.a_2 {

    final Fragment_IncludeDaily fragment;

    IncludeDailyRefreshListener(Fragment_IncludeDaily fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
