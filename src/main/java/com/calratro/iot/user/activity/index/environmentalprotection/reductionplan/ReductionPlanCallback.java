/*
 * Receives the notice query result for ReductionPlanActivity: on success it parses the data into
 * schemes and hands them to the activity's adapter, otherwise it shows the server message.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.reductionplan;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ReductionSchemesVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

class ReductionPlanCallback implements TaskCallback {
    final ReductionPlanActivity activity;
    ReductionPlanCallback(ReductionPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData res) {
        // Only CODE_CREATED counts as success; any other code ends after the toast, without
        // touching the list.
        if (res.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(res.getMessage());
            return;
        }
        List<ReductionSchemesVO> dataList = activity.parseJsonList(res.getData(), ReductionSchemesVO.class);
        // A null or empty parsed list leaves the adapter's current rows unchanged.
        if (null != dataList && dataList.size() > 0) {
            activity.adapter.clearAndAppendData(dataList);
        }
    }

    @Override
    public void onFinished() {

    }

}
