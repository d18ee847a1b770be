/*
 * Passes the list's load-more event to Fragment_RowMouth.loadData with LOADMORE, which takes the
 * next page from the adapter and ignores the event while a load is running.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RowMouthLoadMoreListener implements OnLoadMoreListener {
    final Fragment_RowMouth mouth;

    RowMouthLoadMoreListener(Fragment_RowMouth mouth) {
        this.mouth = mouth;
    }

    @Override
    public void loadMore() {
        mouth.loadData(LoadDataType.LOADMORE);
    }
}
