/*
 * Handles a command button click. It checks that a BLE device is connected, finds the value field
 * whose tag matches the button's tag, and maps the number in the tag to a one-byte BlePacket. It
 * then shows a progress dialog and writes the packet's bytes to the connected device.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.calratro.iot.user.activity.devicefeedback.ble2.BleManager;
import com.calratro.iot.user.activity.devicefeedback.ble.BlePacket;
import com.calratro.iot.user.util.ble.BleLogUtil;
import com.vise.baseble.core.DeviceMirror;

class SendCommandClickListener implements View.OnClickListener {

    final DeviceFeedbackUploadActivity activity;

    SendCommandClickListener(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceMirror deviceMirror = BleManager.getInstance().getDeviceMirror();
        if (deviceMirror == null || !deviceMirror.isConnected()) {
            // When there is no connection, bleValueEdit is cleared, and the method stops before
            // reading the tag.
            activity.bleValueEdit = null;
            activity.showToast("蓝牙未连接！");
            return;
        }
        // For example, tag "t_ibtn_650" finds the field tagged "t_edt_650" inside pointContainer,
        // and split("_")[2] gives 650. The tag must have a numeric third part, or parsing throws.
        String tag = v.getTag().toString();
        String valueTag = tag.replace("t_ibtn_", "t_edt_");
        activity.bleValueEdit = (EditText) activity.pointContainer.findViewWithTag(valueTag);
        Log.e("bluetooth_", "tag-" + tag);
        int num = Integer.parseInt(tag.split("_")[2]);
        BlePacket packet = null;
        // Any number outside 650 to 654 leaves packet null. Nothing is sent, but bleValueEdit has
        // already been replaced.
        switch (num) {
            case 650:
                packet = new BlePacket((byte) 'a');
                break;
            case 651:
                packet = new BlePacket((byte) '!');
                break;
            case 652:
                // Casting 17 through char and then byte gives a single byte of value 17.
                packet = new BlePacket((byte) (char) 17);
                break;
            case 653:
                packet = new BlePacket((byte) 'A');
                break;
            case 654:
                packet = new BlePacket((byte) '1');
                break;
        }
        if (packet != null) {
            byte[] senddata = packet.toBytes();
            BleLogUtil.formatBytes(senddata);
            // The progress dialog opens before the write; the message handler cases close it, not
            // this listener.
            activity.updateProgress("加载中···");
            BleManager.getInstance().write(deviceMirror.getBluetoothLeDevice(), senddata);
        }
    }
}
