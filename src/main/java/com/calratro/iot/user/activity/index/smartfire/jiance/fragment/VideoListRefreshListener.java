/*
 * Routes a pull-to-refresh gesture on the camera list to the video list fragment's onRefresh.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 下拉刷新监听事件
 */
class VideoListRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {
    final Fragment_VideoList videoList;

    VideoListRefreshListener(Fragment_VideoList fragment_videoList) {
        videoList = fragment_videoList;
    }

    @Override
    public void onfresh() {
        videoList.onRefresh();
    }
}
