/*
 * Bridges the list's load-more event to the owning ImportantPartActivity, asking it for the next
 * page by passing LoadDataType.LOADMORE to loadData.
 */
package com.calratro.iot.user.activity.index;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/** 加载下一页数据 */
class ImportantPartLoadMoreListener implements OnLoadMoreListener {
    final ImportantPartActivity activity;

    ImportantPartLoadMoreListener(ImportantPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
