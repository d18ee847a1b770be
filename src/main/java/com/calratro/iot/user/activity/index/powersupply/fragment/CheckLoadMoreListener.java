/*
 * Forwards the load-more gesture to the check detail fragment, which is asked for the next page
 * with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class CheckLoadMoreListener implements OnLoadMoreListener {
    final ElecCheckDetailChildFragment fragment;

    CheckLoadMoreListener(ElecCheckDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
