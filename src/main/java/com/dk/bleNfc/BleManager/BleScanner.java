/*
 * Wraps Android's legacy BLE scan API. The constructor checks for BLE support and asks the adapter
 * to switch on. The start and stop calls drive adapter.startLeScan and stopLeScan, and
 * LeScanForwarder records every hit in the static devices list and relays it to the callback and
 * the listener. A timed scan posts a ScanTimeoutTask on the handler, which ends the scan and
 * reports onScanStopped. The scanning flag is shared with that task so it can tell whether a scan
 * is still running when the delay expires.
 */
package com.dk.bleNfc.BleManager;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScanner {

    /**
     * Static, so every BleScanner instance shares one list, and only startScan clears it.
     */
    public static List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    boolean scanning;

    ScannerCallback callback = null;

    public ScanListener listener;

    BluetoothAdapter.LeScanCallback scanCallback = new LeScanForwarder(this);

    /**
     * Bound to the Looper of the thread that constructs the scanner, which is where timeout tasks
     * later run.
     */
    private Handler handler = new Handler();

    private Context context;

    public BleScanner(Context context, ScannerCallback callback) {

        this.context = context;
        this.callback = callback;

        // The boolean result is dropped, so on a phone without BLE the scanner is still built and
        // only a short toast is shown.
        checkBluetoothSupport();

    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setCallback(ScannerCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        devices.clear();
        setScanning(true, 0);
    }

    public void startScanWithListener(ScanListener resultListener) {
        listener = resultListener;
        startScan();
    }

    /**
     * Unlike startScan, this keeps the devices found by earlier scans in the list.
     */
    public void startScanTimed(long timeout) {
        setScanning(true, timeout);
    }

    public void stopScan() {
        setScanning(false, 0);
        if (callback != null) callback.onScanStopped();
    }

    public boolean isScanning() {
        return scanning;
    }

    private boolean checkBluetoothSupport() {

        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "此手机不支持BLE", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(adapter != null) {
            if (!adapter.isEnabled()) {
                adapter.enable();
            }
        }
        return true;
    }

    private void setScanning(boolean enable, long timeout) {
        if (enable) {
            if(timeout > 0) {
                handler.postDelayed(new ScanTimeoutTask(this), timeout);
            }

            // scanning records whether the platform accepted the scan, so a refused start leaves
            // it false and a pending timeout task then does nothing.
            scanning = adapter.startLeScan(scanCallback);

        } else {
            scanning = false;
            adapter.stopLeScan(scanCallback);
        }
    }

    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * BluetoothDevice.getName can return null, so entries may be null; the array length equals the
     * list size at the time of the call, for example three recorded hits give three names.
     */
    public String[] getDeviceNames() {
        if(devices == null) {
            return null;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            names[i] = devices.get(i).getName();
        }
        return names;
    }

    public interface ScanListener {
        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }
}
