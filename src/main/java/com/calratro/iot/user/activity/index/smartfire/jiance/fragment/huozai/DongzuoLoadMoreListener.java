/*
 * Turns the load-more callback into loadDataFrom(LOADMORE). The menu and date listeners of the
 * same fragment all request REFRESH instead.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 加载更多数据
 */
class DongzuoLoadMoreListener implements OnLoadMoreListener {

    final Fragment_SsjcHuoZai_Dongzuo fragment;

    DongzuoLoadMoreListener(Fragment_SsjcHuoZai_Dongzuo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadDataFrom(LoadDataType.LOADMORE);
    }
}
