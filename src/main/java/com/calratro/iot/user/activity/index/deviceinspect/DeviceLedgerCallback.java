/*
 * Receives the result of looking up the device for a card read on DeviceLedgerActivity. onResult
 * toasts a server failure, or a not-bound message when the parsed device or its ID is missing.
 * Otherwise it opens DeviceArchivesGridActivity for that device, passing its ID, name, full object
 * and the INITAPP archives type. onFinished always removes the progress dialog.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.ArchivesType;

/**
 * The device of the card just read: its archives open, as a tap on it in the list does.
 */
class DeviceLedgerCallback implements TaskCallback {

    final DeviceLedgerActivity activity;

    DeviceLedgerCallback(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        if (resData.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(resData.getMessage());
            return;
        }
        DeviceVO vo = activity.parseJson(resData.getData(), DeviceVO.class);
        // A successful response without a device ID is treated as a card with no device bound.
        if (vo == null || vo.getId() == null) {
            activity.showToast("该卡未绑定设备！");
            return;
        }
        Intent intent = new Intent(activity, DeviceArchivesGridActivity.class);
        intent.putExtra("extra_deviceid", vo.getId());
        intent.putExtra("key_title", vo.getName());
        intent.putExtra("extra_data", vo);
        intent.putExtra("extra_archivestype", ArchivesType.INITAPP.getTypeInt());
        activity.startActivity(intent);
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
