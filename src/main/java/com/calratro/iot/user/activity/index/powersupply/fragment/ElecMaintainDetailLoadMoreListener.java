/*
 * Connects the maintenance detail list's load-more event to its child fragment, which then loads
 * data with the LOADMORE type.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class ElecMaintainDetailLoadMoreListener implements OnLoadMoreListener {

    final ElecMaintainDetailChildFragment fragment;

    ElecMaintainDetailLoadMoreListener(ElecMaintainDetailChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
