/*
 * Forwards the load-more callback to loadData with LOADMORE, where it is ignored while another
 * load is running.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RowMouthLoadMoreListener implements OnLoadMoreListener {
    final RowMouthListActivity activity;

    RowMouthLoadMoreListener(RowMouthListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
