/*
 * On each load-more event, passes the LOADMORE type to the statistics fragment's loadData.
 */
package com.calratro.iot.user.activity.index.power.electric;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class StatisticsLoadMoreAction implements OnLoadMoreListener {

    final Fragment_Electric_Statistics statistics;

    StatisticsLoadMoreAction(Fragment_Electric_Statistics statistics){
        this.statistics=statistics;
    }

    @Override
    public void loadMore() {
        statistics.loadData(LoadDataType.LOADMORE);
    }
}
