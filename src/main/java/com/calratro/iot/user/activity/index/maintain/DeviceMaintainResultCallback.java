/*
 * Handles the server reply to a device maintenance lookup. Code -7 shows the NFC binding dialog. A
 * created reply that carries a device id opens the order form for that device, and a created reply
 * without one shows the same binding dialog. Any other code shows the server's message, and
 * onFinished dismisses the progress dialog.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.calratro.iot.user.R;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;

class DeviceMaintainResultCallback implements TaskCallback {
    final DeviceMaintainActivity activity;

    DeviceMaintainResultCallback(DeviceMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResData resData) {
        // -7：设备未绑定NFC，提示去绑定
        if (resData.getCode() == -7) {
            activity.showDialog(activity.getString(R.string.nfc_device_title), activity.getString(R.string.nfc_device_message), "绑定", new NfcBindFirstClickListener(this));
        } else if (resData.getCode() == ErrorCodes.CODE_CREATED) {
            DeviceVO deviceVO = (DeviceVO) activity.parseJson(resData.getData(), DeviceVO.class);
            // The device must parse and carry a non-null id; an empty or unparseable payload falls
            // through to the binding prompt.
            if (deviceVO != null && deviceVO.getId() != null) {
                activity.gotoFillOrderActivity(deviceVO);
            } else {
                activity.showDialog(activity.getString(R.string.nfc_device_title), activity.getString(R.string.nfc_device_message), "绑定", new NfcBindSecondClickListener(this));
            }
        } else {
            activity.showToast(resData.getMessage());
        }
    }


    @Override
    public void onFinished() {
        activity.dismissProgressDialog();
    }
}
