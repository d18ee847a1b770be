/*
 * Handles the device-details response for BasicInfoActivity. On a success code it parses a
 * DeviceVO and hands it to loadDeviceArchivesData; on a failure it either offers card binding or
 * closes the screen. onFinished dismisses the progress dialog once the request is done.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * 获取设备详情
 */
class DeviceInfoCallback implements TaskCallback {

    final BasicInfoActivity activity;

    DeviceInfoCallback(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            // 设备巡检刷卡时，判断下是否绑定设备
            if(ArchivesType.getPointRecType(activity.archivesType) == ArchivesType.DEVICEPATROL
                    && resData.getCode() == -7) {
                activity.showDialog("目标信息","该卡未绑定设备，请先进行设备-卡绑定操作。",
                        "绑定", new BindDeviceClickListener(this));
            } else {
                activity.showToast(resData.getMessage());
                activity.finish();
            }
            return;
        }
        DeviceVO vo = activity.parseJson(resData.getData(), DeviceVO.class);
        // A body that parses to null, or to an object without an id, counts as no data and also
        // closes the screen.
        if (vo== null || vo.getId() == null) {
            activity.showToast("无详情数据！");
            activity.finish();
            return;
        }
        activity.loadDeviceArchivesData(vo);
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
