/*
 * Turns the load-more callback into loadDataFrom(LOADMORE), while this fragment's date listeners
 * request REFRESH.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多数据
 */
class GuZhangLoadMoreListener implements OnLoadMoreListener {

    final Fragment_SsjcHuoZai_GuZhang fragment;

    GuZhangLoadMoreListener(Fragment_SsjcHuoZai_GuZhang fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadDataFrom(LoadDataType.LOADMORE);
    }
}
