/*
 * Forwards the list's load-more callback to MyUnsubscribeActivity.loadData with LOADMORE, so
 * paging stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class UnsubscribeLoadMoreListener implements OnLoadMoreListener{
    final MyUnsubscribeActivity activity;
    UnsubscribeLoadMoreListener(MyUnsubscribeActivity activity){this.activity = activity;}
    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
