/*
 * Requests more camera entries in LOADMORE mode through the video list's requestData when the
 * list's load-more footer fires.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 上拉加载更多事件
 */
class VideoListLoadMoreListener implements OnLoadMoreListener {
    final Fragment_VideoList videoList;

    VideoListLoadMoreListener(Fragment_VideoList fragment_videoList) {
        videoList = fragment_videoList;
    }

    @Override
    public void loadMore() {
        videoList.requestData(LoadDataType.LOADMORE);
    }
}
