/*
 * Forwards loadMore calls to TaskDivisionActivity.loadData with LOADMORE, so the next page uses
 * the adapter's load-more page index and size.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import com.chanven.lib.cptr.loadmore.j;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements j {

    final TaskDivisionActivity activity;

    LoadMoreListener(TaskDivisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        this.activity.loadData(LoadDataType.LOADMORE);
    }
}
