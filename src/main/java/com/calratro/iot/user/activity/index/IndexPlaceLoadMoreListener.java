/*
 * Forwards each load-more callback from the list widget to the owning activity by calling its
 * loadData with LOADMORE.
 */
package com.calratro.iot.user.activity.index;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 首页重点场所加载更多监听
 */
class IndexPlaceLoadMoreListener implements OnLoadMoreListener {

    final IndexPlaceActivity activity;

    IndexPlaceLoadMoreListener(IndexPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
