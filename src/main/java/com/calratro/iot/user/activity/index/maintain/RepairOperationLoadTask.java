/*
 * Loads the operation records of the current repair order for the details screen. load2 runs
 * fetchOperationRecords, which uses repairOrder's id, so that field must be set first.
 * handleOperationRecords replaces activity.operations with the parsed list and calls
 * showOperations. On failure it shows the server message and keeps the old list.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.OperationVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.RecordParams;

class RepairOperationLoadTask implements LoadCallback<ResData> {
    
    private final RepairOrderDetailsActivity activity;
    
    RepairOperationLoadTask(RepairOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        return fetchOperationRecords();
    }

    @Override
    public void onResult(ResData result) {
        handleOperationRecords(result);
    }

    @Override
    public void onFinished() {

    }

    public ResData fetchOperationRecords() {
        RecordParams params = new RecordParams();
        // 报修工单ID
        params.setDataId(activity.repairOrder.getId());
        // dataType and auditTypeList are fixed strings sent as given; the server decides what they
        // select.
        params.setDataType("1");
        params.setAuditTypeList("2,3,4");
        return HttpUtil.getWithAuth(activity, "https://iot-api.example/api/device_operation_record", params.toString());
    }

    public void handleOperationRecords(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        activity.operations = activity.parseJsonList(resData.getData(), OperationVo.class);
        activity.showOperations();
    }
}
