/*
 * Forwards the list's load-more event to the activity, asking loadData for the next page with
 * LOADMORE.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class StateLoadMoreListener implements OnLoadMoreListener {

    final RiskCheckStateActivity activity;

    StateLoadMoreListener(RiskCheckStateActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载下一页数据
     */
    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }

};
