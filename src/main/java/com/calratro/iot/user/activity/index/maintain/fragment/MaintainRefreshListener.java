/*
 * Passes the helper's onfresh callback on to Fragment_Maintain_Todo's onRefresh, so a swipe
 * reloads from the first page.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class MaintainRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_Maintain_Todo todoFragment;

    MaintainRefreshListener(Fragment_Maintain_Todo fragmentMaintainRepairTodo) {
        todoFragment = fragmentMaintainRepairTodo;
    }
    @Override
    public void onfresh() {
        todoFragment.onRefresh();
    }
}
