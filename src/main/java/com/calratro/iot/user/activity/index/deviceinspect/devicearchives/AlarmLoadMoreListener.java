/*
 * Forwards the load-more callback of the pull-to-refresh library to AlarmRecordActivity. Each time
 * the list asks for more rows, loadMore calls the activity's loadData with LoadDataType.LOADMORE.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.calratro.iot.user.vo.enums.LoadDataType;

/**
 * 报警记录：加载
 */
class AlarmLoadMoreListener implements OnLoadMoreListener {

    final AlarmRecordActivity activity;

    AlarmLoadMoreListener(AlarmRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadData(LoadDataType.LOADMORE);
    }
}
