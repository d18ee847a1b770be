/*
 * Maps the load-more callback to loadDataFrom(LOADMORE). The menu and date listeners of this
 * fragment use REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多数据
 */
class FeedBackLoadMoreListener implements OnLoadMoreListener {

    final Fragment_SsjcHuoZai_FeedBack fragment;

    FeedBackLoadMoreListener(Fragment_SsjcHuoZai_FeedBack fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadDataFrom(LoadDataType.LOADMORE);
    }
}
