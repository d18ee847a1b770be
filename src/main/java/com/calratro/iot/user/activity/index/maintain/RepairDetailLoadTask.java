/*
 * Reloads the current repair order by id and redraws the details screen. load2 runs
 * fetchRepairDetail, which reads activity.repairOrder, so that field must be set before the task
 * runs. handleRepairDetail replaces repairOrder with the server copy and calls bindRepairDetails.
 * On failure it shows the server message and keeps the old order.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.params.BaseParams;

import java.text.MessageFormat;

class RepairDetailLoadTask implements LoadCallback<ResData> {
    
    private final RepairOrderDetailsActivity activity;
    
    RepairDetailLoadTask(RepairOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        return fetchRepairDetail();
    }

    @Override
    public void onResult(ResData result) {
        handleRepairDetail(result);
    }

    @Override
    public void onFinished() {

    }

    public ResData fetchRepairDetail() {
        BaseParams params = new BaseParams();
        // Concatenating with "" keeps MessageFormat from applying number grouping, which would
        // turn id 12345 into "12,345" in the path.
        return HttpUtil.getWithAuth(activity, MessageFormat.format("https://iot-api.example/api/device_repair/{0}", "" + activity.repairOrder.getId()), params.toString());
    }

    public void handleRepairDetail(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        activity.repairOrder = activity.parseJson(resData.getData(), DeviceRepairVO.class);
        activity.bindRepairDetails();

    }
}
