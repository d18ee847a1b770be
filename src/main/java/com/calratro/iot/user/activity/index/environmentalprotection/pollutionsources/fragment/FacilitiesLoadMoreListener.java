/*
 * Passes the list's load-more event to Fragment_Facilities.loadData with LOADMORE. That call reads
 * the next page from the adapter, and it drops the event while a load is still running.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class FacilitiesLoadMoreListener implements OnLoadMoreListener {
    final Fragment_Facilities facilities;

    FacilitiesLoadMoreListener(Fragment_Facilities facilities) {
        this.facilities = facilities;
    }

    @Override
    public void loadMore() {
        facilities.loadData(LoadDataType.LOADMORE);
    }
}
