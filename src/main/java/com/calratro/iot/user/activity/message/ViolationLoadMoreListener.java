/*
 * Forwards the list's load-more callback to ViolationActivity.loadData with LOADMORE, so paging
 * stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class ViolationLoadMoreListener implements OnLoadMoreListener{
    final ViolationActivity activity;
    ViolationLoadMoreListener(ViolationActivity activity){this.activity = activity;}
    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
