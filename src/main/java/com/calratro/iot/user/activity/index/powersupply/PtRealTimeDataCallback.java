/*
 * Loads the real-time response for ElecMonitorCircuitsPtActivity into two lists: temperature into
 * tempAdapter and voltage into voltageAdapter. A non-success code shows the server message
 * instead. The swipe-refresh spinner is stopped in onFinished whatever the result.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ElecMonitorCircuitsRealTimeDataVO;
import com.calratro.iot.user.vo.ResData;

class PtRealTimeDataCallback implements TaskCallback {
    final ElecMonitorCircuitsPtActivity activity;

    PtRealTimeDataCallback(ElecMonitorCircuitsPtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        ElecMonitorCircuitsRealTimeDataVO data = activity.parseJson(result.getData(), ElecMonitorCircuitsRealTimeDataVO.class);
        // If parsing yields null, both adapters keep their previous rows.
        if (data != null) {
            activity.tempAdapter.setNewData(data.getTemperature());
            activity.voltageAdapter.setNewData(data.getVoltage());
        }
    }

    @Override
    public void onFinished() {
        activity.swipeLayout.setRefreshing(false);
    }
}
