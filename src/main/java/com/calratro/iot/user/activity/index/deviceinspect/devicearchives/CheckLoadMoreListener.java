/*
 * Forwards the load-more callback of the pull-to-refresh library to CheckRecordActivity. Each time
 * the list asks for more rows, loadMore calls the activity's loadData with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 巡检记录：加载
 */
class CheckLoadMoreListener implements OnLoadMoreListener {

    final CheckRecordActivity activity;

    CheckLoadMoreListener(CheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
