/*
 * Forwards each loadMore callback to the fragment's loadData with LOADMORE, and holds no state
 * beyond the fragment reference.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.vo.enums.LoadDataType;

class PingBiLoadMoreListener implements com.chanven.lib.cptr.loadmore.j{
    final Fragment_SsjcHuoZai_PingBi fragment;

    PingBiLoadMoreListener(Fragment_SsjcHuoZai_PingBi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
