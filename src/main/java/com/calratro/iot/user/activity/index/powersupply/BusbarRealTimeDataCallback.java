/*
 * Receives the busbar real-time response and feeds only its temperature list into
 * activity.valueAdapter. A non-success code shows the server message instead. onFinished stops the
 * swipe-refresh spinner for both outcomes.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ElecMonitorCircuitsRealTimeDataVO;
import com.calratro.iot.user.vo.ResData;

class BusbarRealTimeDataCallback implements TaskCallback {
    final ElecMonitorCircuitsBusbarActivity activity;

    BusbarRealTimeDataCallback(ElecMonitorCircuitsBusbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        ElecMonitorCircuitsRealTimeDataVO data = activity.parseJson(result.getData(), ElecMonitorCircuitsRealTimeDataVO.class);
        // A body that parses to null leaves the adapter's current rows in place rather than
        // clearing them.
        if (data != null) {
            activity.valueAdapter.setNewData(data.getTemperature());
        }
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }
}
