/*
 * Fetches the device shown above the patrol records and fills in its name, floor and building
 * views. load() requests the device by the activity's deviceId and returns the ResData, onResult
 * casts it and passes it to handleDeviceInfo, and onFinished does nothing.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.NewDevicesVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.util.ApiUtils;
import com.calratro.iot.user.task.LoadCallback;

import java.text.MessageFormat;

/**
 * 获取巡查记录需要显示的设备信息回调
 */
class RecordDeviceInfoCallback implements LoadCallback {

    final RiskCheckRecordActivity activity;

    RecordDeviceInfoCallback(RiskCheckRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        handleDeviceInfo((ResData) data);
    }

    @Override
    public Object load() {
        return loadDeviceInfo();
    }

    @Override
    public void onFinished() {

    }

    public ResData loadDeviceInfo() {
        // deviceId becomes the last path segment of the request.
        String url = MessageFormat.format("https://server.example/app/devices/{0}", activity.deviceId);
        return ApiUtils.HttpUtil.getWithAuth(activity, url);
    }

    public void handleDeviceInfo(ResData data) {
        // Any other code, or a null parse result, leaves the views unchanged without any message.
        if (data.getCode() == ErrorCodes.CODE_CREATED) {
            // 检索结果映射到设备信息类对象
            NewDevicesVo newDeviceVO = activity.parseJson(data.getData(), NewDevicesVo.class);
            if (newDeviceVO != null) {
                activity.depNameView.setText(newDeviceVO.getName());
                // Floor 3 is shown as "楼层号：3".
                activity.floorView.setText("楼层号：" + newDeviceVO.getFloor());
                activity.addressView.setText(newDeviceVO.getBuildingName());
            }
        }
    }

}
