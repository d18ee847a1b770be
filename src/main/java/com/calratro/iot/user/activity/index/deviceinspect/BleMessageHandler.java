/*
 * Dispatches BLE messages on the Looper given at construction: 500 only closes the progress
 * dialog, 501 reports a connection outcome from its Integer status, and 502 hands received bytes
 * to the activity. Every handled case ends by dismissing the progress dialog, so a read, a failure
 * or a disconnect always clears the loading indicator.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.calratro.iot.user.R;

class BleMessageHandler extends Handler {

    final BlePatrolInputActivity activity;

    BleMessageHandler(BlePatrolInputActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("bluetooth_", "currentThread-"+ Thread.currentThread().getName());
        switch (msg.what) {
            case 500:
                // 设置数据加载的提示动画消失
                activity.dismissProgressDialog();
                break;
            case 501:
                // obj is the autoboxed Integer posted by obtainMessage(501, 2) or
                // obtainMessage(501, 3).
                int status = (int) msg.obj;
                // Only 2 means a dropped link and also resets the icon and read buttons; 3 or any
                // other value just shows the failure toast.
                if (status == 2) {
                    activity.showToast("蓝牙连接已断开！");
                    if (activity.bleButton != null) {
                        // 更新蓝牙图标
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                    }
                    activity.setBleReadEnabled(activity.pointLayout, false);
                } else {
                    activity.showToast("蓝牙连接失败！");
                }
                // 设置数据加载的提示动画消失
                activity.dismissProgressDialog();
                break;
            case 502:
                // The key must match the "data" key that BleNotifyDataCallback puts into the
                // Bundle.
                byte[] data = msg.getData().getByteArray("data");
                try {
                    // 处理蓝牙数据
                    activity.handleBleData(data);
                } catch (Exception e) {
                    // The exception is only printed, so message handling goes on for later
                    // messages.
                    e.printStackTrace();
                } finally {
                    // 设置数据加载的提示动画消失
                    activity.dismissProgressDialog();
                }
                break;
            default:
                break;
        }
    }

};
