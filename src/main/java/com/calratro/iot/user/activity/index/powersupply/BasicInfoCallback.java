/*
 * Handles the device-detail response for ElecBasicInfoActivity. A failed call either offers a
 * card-binding dialog or closes the screen with the server message. A successful one parses a
 * DeviceVO, sorts it into activity.deviceType and passes it to fillViews. onFinished dismisses the
 * progress dialog whichever path onResult took.
 */
package com.calratro.iot.user.activity.index.powersupply;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;

class BasicInfoCallback implements TaskCallback {
    final ElecBasicInfoActivity activity;

    BasicInfoCallback(ElecBasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            // The bind dialog appears only when the archives type resolves to DEVICEPATROL and the
            // code is -7. Every other failure shows the message and finishes the activity.
            if (ArchivesType.getPointRecType(activity.archivesType) == ArchivesType.DEVICEPATROL && result.getCode() == -7) {
                // 未绑定设备
                activity.showDialog("目标信息",
                        "该卡未绑定设备，请先进行设备-卡绑定操作。",
                        "绑定", new PowerSupplyConfirmClickListener(this));
            } else {
                activity.showToast(result.getMessage());
                activity.finish();
            }
            return;
        }
        DeviceVO device = activity.parseJson(result.getData(), DeviceVO.class);
        if (device == null || device.getId() == null) {
            activity.showToast("无详情数据！");
            activity.finish();
            return;
        }
        // deviceType is assigned before fillViews runs. Sid "36543206" gives 0, and "36543210" or
        // "36543211" give 1. Any other value, null included, gives 2, because each constant sits
        // on the left of equals.
        if ("36543206".equals(device.getDeviceTypeSid())) {
            activity.deviceType = 0;
        } else if ("36543210".equals(device.getDeviceTypeSid()) || "36543211".equals(device.getDeviceTypeSid())) {
            activity.deviceType = 1;
        } else {
            // 其他
            activity.deviceType = 2;
        }
        activity.fillViews(device);
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
