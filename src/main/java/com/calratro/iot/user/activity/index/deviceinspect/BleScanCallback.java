/*
 * Pushes scan results to the UI by reusing one ScanResultUpdater: the first batch creates it,
 * later batches swap in the new device store and run it again on the UI thread; finish and timeout
 * do nothing.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.model.BluetoothLeDeviceStore;

class BleScanCallback implements IScanCallback {

    final BlePatrolInputActivity activity;

    BleScanCallback(BlePatrolInputActivity activity) {
        this.activity = activity;
    }

    /**
     * Created on first use and then reused, so a queued run shows whichever store was set last.
     */
    private BlePatrolInputActivity.ScanResultUpdater receiver;

    @Override
    public void onDeviceFound(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
        // A null store is ignored, so the updater is neither created nor run.
        if (bluetoothLeDeviceStore == null) {
            return;
        }

        // 将设备放置到列表中
        if (receiver == null) {
            receiver = activity.new ScanResultUpdater(bluetoothLeDeviceStore);
        } else {
            receiver.setDeviceStore(bluetoothLeDeviceStore);
        }
        activity.runOnUiThread(receiver);
    }

    @Override
    public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {

    }

    @Override
    public void onScanTimeout() {

    }

};
