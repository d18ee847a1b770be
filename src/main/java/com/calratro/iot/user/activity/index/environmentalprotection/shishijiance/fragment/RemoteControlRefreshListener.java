/*
 * Routes the swipe helper's onfresh callback to the owner's onRefresh, so a swipe and a
 * helper-triggered refresh take one path.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

class RemoteControlRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_RemoteControl owner;

    RemoteControlRefreshListener(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void onfresh() {
        owner.onRefresh();
    }
}
