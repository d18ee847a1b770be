/*
 * Handles the answer to the card lookup of NFCInspectActivity. A card bound to no device (code -7)
 * and a successful lookup both open the action dialog; any other code only shows the server's
 * message. onFinished closes the progress dialog whatever the outcome.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;

/**
 * The device of the card just read: the inspection options open for it. A card bound to no
 * device (code -7) still gets the options, which then act on the card.
 */
class NFCInspectCallback implements TaskCallback {

    final NFCInspectActivity activity;

    NFCInspectCallback(NFCInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData result) {
        if (result.getCode() == -7) {
            activity.showActionDialog(new DeviceVO());
            return;
        }
        if (result.getCode() != ErrorCodes.CODE_CREATED) {
            activity.showToast(result.getMessage());
            return;
        }
        // A body that parses to null still opens the dialog, with an empty DeviceVO, just like the
        // unbound case.
        DeviceVO device = activity.parseJson(result.getData(), DeviceVO.class);
        activity.showActionDialog(device != null ? device : new DeviceVO());
    }

    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
