/*
 * Runs on the looper it is given and turns BLE event messages into changes in the activity's UI.
 * Codes 500, 501 and 502 follow the inline notes, and all three close the progress dialog.
 * Messages with any other code are ignored and leave the dialog open.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calratro.iot.user.R;

class BleMessageHandler extends Handler {

    final DeviceFeedbackUploadActivity activity;

    BleMessageHandler(DeviceFeedbackUploadActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("bluetooth_", "currentThread-" + Thread.currentThread().getName());
        switch (msg.what) {
            case 500:
                //发送数据失败，关闭进度条
                activity.dismissProgressDialog();
                break;
            case 501:
                //连接状态改变
                int status = (int) msg.obj;
                // Status 2 shows the disconnected toast, swaps the bluetooth icon if the button
                // exists, and disables the buttons inside pointContainer. Any other status only
                // shows the failure toast.
                if (status == 2) {
                    activity.showToast("蓝牙连接已断开！");
                    if (activity.bleButton != null) {
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                    }
                    activity.setBleButtonsEnabled(activity.pointContainer, false);
                } else {
                    activity.showToast("蓝牙连接失败！");
                }
                activity.dismissProgressDialog();
                break;
            case 502:
                //收到数据
                try {
                    // The bytes must be stored under the "data" key. The finally block closes the
                    // progress dialog even when parsing throws, and the exception is only printed.
                    Bundle bundle = msg.getData();
                    byte[] bValue = bundle.getByteArray("data");
                    activity.parseBleData(bValue);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    activity.dismissProgressDialog();
                }
                break;
        }
    }
}
