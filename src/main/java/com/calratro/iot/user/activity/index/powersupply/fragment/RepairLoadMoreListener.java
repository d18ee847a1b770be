/*
 * Forwards the load-more gesture to the repair detail fragment, which is asked for the next page
 * with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class RepairLoadMoreListener implements OnLoadMoreListener {
    final ElecRepairDetailChildFragment fragment;

    RepairLoadMoreListener(ElecRepairDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
