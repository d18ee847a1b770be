/*
 * Forwards the list's load-more trigger to the ledger activity as a LOADMORE load, so the activity
 * can tell paging apart from its other load types.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多
 */
class DeviceLedgerLoadMoreListener implements OnLoadMoreListener {

    final DeviceLedgerActivity activity;

    DeviceLedgerLoadMoreListener(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
