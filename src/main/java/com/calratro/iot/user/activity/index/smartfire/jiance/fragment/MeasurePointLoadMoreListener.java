/*
 * Forwards the list's load-more event to the measure point fragment so that it fetches the next
 * batch in LOADMORE mode.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class MeasurePointLoadMoreListener implements OnLoadMoreListener {
    final Fragment_MeasurePointCardView measurePointCardView;

    MeasurePointLoadMoreListener(Fragment_MeasurePointCardView measurePointCardView){
        this.measurePointCardView=measurePointCardView;
    }

    @Override
    public void loadMore() {
        //加载
        measurePointCardView.loadData(LoadDataType.LOADMORE);
    }
}
