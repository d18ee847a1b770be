/*
 * Requests the next page of spray devices in LOADMORE mode when the spray list's load-more footer
 * fires.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 展开列表列表加载更多
 */
class SprayLoadMoreListener implements OnLoadMoreListener {
    final Fragment_SimpleSpray spray;

    SprayLoadMoreListener(Fragment_SimpleSpray fragment_simpleSpray) {
        spray = fragment_simpleSpray;
    }

    @Override
    public void loadMore() {
        spray.loadData(LoadDataType.LOADMORE);
    }
}
