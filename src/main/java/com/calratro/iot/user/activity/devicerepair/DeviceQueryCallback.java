/*
 * Handles the result of a device query for the NFC repair screen and routes it to one of four
 * outcomes. These are a bind prompt, a toast, a second bind prompt, or completeTask with the
 * parsed device. The two bind prompts use different confirm listeners, and both listeners reach
 * the activity through this callback's field.
 */
package com.calratro.iot.user.activity.devicerepair;

import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;

/**
 * 设备信息查询回调
 */
class DeviceQueryCallback implements TaskCallback {
    final NFCDeviceRepairActivity activity;

    DeviceQueryCallback(NFCDeviceRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Runs whatever the result was, so the progress dialog never stays up after a query.
        activity.dismissProgressDialog();
    }

    @Override
    public void onResult(ResData data) {
        // Code -7 goes straight to the bind prompt, without the response body being parsed.
        if (data.getCode() == -7) {
            activity.showDialog(activity.getString(R.string.nfc_device_title), activity.getString(R.string.nfc_device_message), "绑定", new BindDialogConfirmListener(this));
            return;
        } else if (data.getCode() != ErrorCodes.CODE_CREATED) {
            // Any code other than -7 and CODE_CREATED only shows the server message.
            activity.showToast(data.getMessage());
            return;
        }
        DeviceVO vo = activity.parseJson(data.getData(), DeviceVO.class);
        // A success body that fails to parse, or a device with a null id, also leads to binding
        // rather than to the repair task.
        if (vo == null || vo.getId() == null) {
            activity.showDialog(activity.getString(R.string.nfc_device_title), activity.getString(R.string.nfc_device_message), "绑定", new BindNewDeviceConfirmListener(this));
            return;
        }
        activity.completeTask(vo);
    }
}
