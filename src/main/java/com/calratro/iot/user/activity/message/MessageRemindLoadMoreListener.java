/*
 * Forwards the list's load-more callback to MessageRemindActivity.loadData with LOADMORE, so
 * paging stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class MessageRemindLoadMoreListener implements OnLoadMoreListener{
    final MessageRemindActivity activity;
    MessageRemindLoadMoreListener(MessageRemindActivity activity){this.activity = activity;}
    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
