/*
 * Forwards the list's load-more event to the device chooser, tagging the load as
 * LoadDataType.LOADMORE so the activity can handle it apart from a refresh.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 上拉加载监听器
 */
class ChoiceDeviceLoadMoreListener implements OnLoadMoreListener {
    final ChoiceDeviceListActivity activity;

    ChoiceDeviceLoadMoreListener(ChoiceDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
