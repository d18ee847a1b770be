/*
 * Forwards each loadMore callback to loadData with LOADMORE, which requests the page at the
 * adapter's load-more start and appends it.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.calratro.iot.user.vo.enums.LoadDataType;

class ZhuangTaiLoadMoreListener implements com.chanven.lib.cptr.loadmore.j {
    final Fragment_SsjcHuoZai_ZhuangTai fragment;

    ZhuangTaiLoadMoreListener(Fragment_SsjcHuoZai_ZhuangTai fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadData(LoadDataType.LOADMORE);
    }
}
