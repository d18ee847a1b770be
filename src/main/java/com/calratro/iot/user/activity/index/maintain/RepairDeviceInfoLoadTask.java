/*
 * Fetches the device named by the current repair order and fills the name, organisation, building
 * and device-type views. load2 calls fetchDeviceInfo, which builds the path from repairOrder's
 * device id, so repairOrder must be set first. handleDeviceInfo parses the reply.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.NewDevicesVo;
import com.calratro.iot.user.vo.ResData;

import java.text.MessageFormat;

class RepairDeviceInfoLoadTask implements LoadCallback<ResData> {
    
    private final RepairOrderDetailsActivity activity;
    
    RepairDeviceInfoLoadTask(RepairOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResData load2() {
        return fetchDeviceInfo();
    }

    @Override
    public void onResult(ResData result) {
        handleDeviceInfo(result);
    }

    @Override
    public void onFinished() {

    }

    public ResData fetchDeviceInfo() {
        // The "" prefix turns the id into a string, so MessageFormat cannot insert grouping
        // separators into large ids.
        return HttpUtil.getWithAuthNoParams(activity, MessageFormat.format("https://iot-api.example/api/devices/{0}", "" + activity.repairOrder.getDeviceId()));
    }

    public void handleDeviceInfo(ResData resData) {
        // Unlike the detail load, a failed request here shows no toast and leaves the four views
        // as they were.
        if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            NewDevicesVo device = activity.parseJson(resData.getData(), NewDevicesVo.class);
            // A null parse result also leaves every view unchanged.
            if (device != null) {
                activity.deviceNameView.setText(device.getName());
                activity.orgNameView.setText(device.getOrgName());
                activity.devicePositionView.setText(device.getBuildingName());
                activity.deviceTypeView.setText(device.getDeviceTypeName());
            }
        }
    }

}
