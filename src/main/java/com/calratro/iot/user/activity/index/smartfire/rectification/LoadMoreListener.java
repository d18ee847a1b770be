/*
 * Forwards the list widget's load-more callback to the notices list activity, asking it to load
 * data with the LOADMORE type.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * @ClassName LoadMoreListener
 * 功能描述 加载更多监听
 */
class LoadMoreListener implements OnLoadMoreListener {
    final RectificationNoticesListActivity activity;

    LoadMoreListener(RectificationNoticesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
