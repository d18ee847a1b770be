/*
 * Passes the list's load-more event to the running-environment activity, which loads measure
 * points in LOADMORE mode.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements OnLoadMoreListener {
    final RunningEnvironmentActivity activity;

    LoadMoreListener(RunningEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadMeasurePoints(LoadDataType.LOADMORE);
    }
}
