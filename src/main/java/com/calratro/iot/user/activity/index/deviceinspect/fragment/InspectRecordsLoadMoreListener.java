/*
 * Forwards the load-more footer's request to Fragment_InspectRecords as a LOADMORE load, through
 * requestLoad because loadData is private.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

class InspectRecordsLoadMoreListener implements OnLoadMoreListener {

    final Fragment_InspectRecords records;

    InspectRecordsLoadMoreListener(Fragment_InspectRecords records) {
        this.records = records;
    }

    @Override
    public void loadMore() {
        Fragment_InspectRecords.requestLoad(records, LoadDataType.LOADMORE);
    }
}
