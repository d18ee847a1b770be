/*
 * Sends a read command to the connected BLE device when a read button is tapped. The button's tag
 * chooses both the target EditText, kept in the static valueEdit, and the command byte; the
 * progress dialog opens before the write and stays until a later handler message closes it.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.calratro.iot.user.activity.devicefeedback.ble2.BleManager;
import com.calratro.iot.user.activity.devicefeedback.ble.BlePacket;
import com.vise.baseble.core.DeviceMirror;

class BleReadClickListener implements View.OnClickListener {

    final BlePatrolInputActivity activity;

    BleReadClickListener(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceMirror device = BleManager.getInstance().getDeviceMirror();
        // Without a live connection valueEdit is cleared, so no earlier field stays as the target.
        if (device == null || !device.isConnected()) {
            BlePatrolInputActivity.valueEdit = null;
            activity.showToast("蓝牙未连接！");
            return;
        }
        String tag = v.getTag().toString();
        // For tag "t_ibtnbleread_3" this looks up the view tagged "t_edt_3" in pointLayout.
        BlePatrolInputActivity.valueEdit = (EditText) activity.pointLayout.findViewWithTag(tag.replace("t_ibtnbleread_", "t_edt_"));
        Log.e("bluetooth_", "tag-" + tag);
        // Splitting "t_ibtnbleread_3" gives ["t", "ibtnbleread", "3"], so strs[2] is "3" and
        // selects BlePacket((byte) 17); a digit outside 1 to 5 leaves packet null and nothing is
        // sent.
        String[] strs = tag.split("_");
        BlePacket packet = null;
        if (strs[2].equals("1")) {
            packet = new BlePacket((byte) 97);
        } else if (strs[2].equals("2")) {
            packet = new BlePacket((byte) 33);
        } else if (strs[2].equals("3")) {
            packet = new BlePacket((byte) 17);
        } else if (strs[2].equals("4")) {
            packet = new BlePacket((byte) 65);
        } else if (strs[2].equals("5")) {
            packet = new BlePacket((byte) 49);
        }
        if (packet != null) {
            // 发送蓝牙读取的命令
            byte[] data = packet.toBytes();
            // 更新、显示进度框信息
            activity.updateProgress("加载中···");

            BleManager.getInstance().write(device.getBluetoothLeDevice(), data);
        }
    }

};
