/*
 * Forwards the helper's load-more callback to FireCodesListActivity.loadData with LOADMORE, which
 * fetches the adapter's next page and appends it to the list.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements OnLoadMoreListener {

    final FireCodesListActivity activity;

    LoadMoreListener(FireCodesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }

}
