/*
 * Forwards the list's load-more callback to CommonMessageActivity.loadData with LOADMORE, so all
 * paging logic stays in the activity.
 */
package com.calratro.iot.user.activity.message;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class CommonLoadMoreListener implements OnLoadMoreListener{
    final CommonMessageActivity activity;
    CommonLoadMoreListener(CommonMessageActivity activity){this.activity = activity;}
    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
