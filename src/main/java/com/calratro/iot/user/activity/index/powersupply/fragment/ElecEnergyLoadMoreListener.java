/*
 * Forwards the list's load-more callback to the energy statistics fragment, which loads data with
 * the LOADMORE type.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class ElecEnergyLoadMoreListener implements OnLoadMoreListener {

    final ElecEnergyStatisticsFragment fragment;

    ElecEnergyLoadMoreListener(ElecEnergyStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
