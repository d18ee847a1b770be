/*
 * Forwards the list's load-more event to the recycle card fragment, asking it to fetch the next
 * batch in LOADMORE mode.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class McRecycleLoadMoreListener implements OnLoadMoreListener {
    final Fragment_MPRecycleCardView mcRecycleCardView;

    McRecycleLoadMoreListener(Fragment_MPRecycleCardView mcRecycleCardView){
        this.mcRecycleCardView=mcRecycleCardView;
    }

    @Override
    public void loadMore() {
        //加载
        mcRecycleCardView.loadData(LoadDataType.LOADMORE);
    }
}
