/*
 * Forwards the pull-to-load-more callback to the owning risk-check fragment, which then loads the
 * next page with the LOADMORE load type.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class LoadMoreListener implements OnLoadMoreListener {

    final RiskCheckFragment fragment;

    LoadMoreListener(RiskCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }

}
