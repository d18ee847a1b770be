/*
 * Forwards the load-more callback of the pull-to-refresh library to MainPartsListActivity. Each
 * time the list asks for more rows, loadMore calls the activity's loadData with
 * LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 主要部件：加载
 */
class PartsLoadMoreListener implements OnLoadMoreListener {

    final MainPartsListActivity activity;

    PartsLoadMoreListener(MainPartsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
