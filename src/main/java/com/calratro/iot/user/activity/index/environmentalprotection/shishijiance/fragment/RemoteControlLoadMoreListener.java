/*
 * Forwards the swipe helper's load-more callback to the owner's queryPointData and keeps no state
 * of its own.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shishijiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

class RemoteControlLoadMoreListener implements OnLoadMoreListener {
    final Fragment_RemoteControl owner;

    RemoteControlLoadMoreListener(Fragment_RemoteControl f) {
        owner = f;
    }

    @Override
    public void loadMore() {
        owner.queryPointData();
    }
}
