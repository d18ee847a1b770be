/*
 * Reacts to the adapter's on/off broadcasts: both states disable the read buttons in pointLayout
 * and post message 500 to close any progress dialog, and they differ only in the Bluetooth icon
 * shown. Other actions, and intermediate states such as turning on or turning off, are ignored.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calratro.iot.user.R;

/**
 * 蓝牙动态广播接收器
 */
class BluetoothStateReceiver extends BroadcastReceiver {

    final BlePatrolInputActivity activity;

    BluetoothStateReceiver(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The default 0 matches neither STATE_OFF nor STATE_ON, so an intent without the extra
            // falls through to default.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (state) {
                case BluetoothAdapter.STATE_OFF: // 关闭
                    // When the activity has no Bluetooth button, only the icon update is skipped;
                    // the rest still runs.
                    if (activity.bleButton != null) {
                        // 更新蓝牙图标
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_normal);
                    }
                    // 对设备上的读按钮控制可用状态
                    activity.setBleReadEnabled(activity.pointLayout, false);
                    // 取消进度条显示
                    activity.uiHandler.obtainMessage(500).sendToTarget();
                    break;
                case BluetoothAdapter.STATE_ON: // 开启
                    // On shows the disconnected icon instead of the normal one, and the read
                    // buttons are still disabled here.
                    if (activity.bleButton != null) {
                        // 更新蓝牙图标
                        activity.bleButton.setImageResource(R.drawable.icon_bluetooth_disconnect);
                    }
                    // 对设备上的读按钮控制可用状态
                    activity.setBleReadEnabled(activity.pointLayout, false);
                    // 取消数据加载动画
                    activity.uiHandler.obtainMessage(500).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }
}
