/*
 * Forwards the helper's load-more event to the activity's loadData with LOADMORE, which then
 * requests the adapter's next page.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements OnLoadMoreListener {

    final CommonSensesListActivity activity;

    LoadMoreListener(CommonSensesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
