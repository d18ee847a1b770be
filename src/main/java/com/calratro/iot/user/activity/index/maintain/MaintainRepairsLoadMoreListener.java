/*
 * Forwards the list's load-more event to MaintainRepairsActivity.loadData with LOADMORE, so the
 * activity chooses the page to fetch.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class MaintainRepairsLoadMoreListener implements OnLoadMoreListener {

    private final MaintainRepairsActivity activity;

    MaintainRepairsLoadMoreListener(MaintainRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        this.activity.loadData(LoadDataType.LOADMORE);
    }

}
