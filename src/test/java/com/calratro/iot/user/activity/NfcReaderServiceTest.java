/*
 * Checks that the main screen, once bound to BleNfcDeviceService, makes the service's reader scan,
 * connect to the advertising reader and report a lost link back as a toast. The test builds the
 * service itself and registers its binder, so the main screen's bind reaches this very instance
 * and the test can look into its reader. After a reader is chosen in the preferences, the test
 * feeds a scan result to every registered scan callback. It waits for a GATT link, then reports
 * that link as failed.
 */
package com.calratro.iot.user.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.service.BleNfcDeviceService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen binds the reader service: the module's reader runs in it, looks for the
 * nearest reader, and its events come back to the main screen.
 */
public class NfcReaderServiceTest extends AppTest {

    @Test
    public void theBoundServiceConnectsTheNearestReaderAndReportsBack() throws Exception {
        // Without the BLE feature and an enabled adapter the app would not start a scan.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BleNfcDeviceService service = Robolectric.buildService(BleNfcDeviceService.class).create().get();
        Intent bind = new Intent(app(), BleNfcDeviceService.class);
        // Any bind for this intent gets the component and the binder of the service built above.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), BleNfcDeviceService.class), service.onBind(bind));
        // the external reader was chosen in the settings, no reader saved yet
        BFactoryHelper.getBFactory().getBean(PreferUtil.class).saveInt("nfc_checked", 1);

        open(MainActivity.class, null);
        // The main screen has bound the service and the reader has begun scanning once a scan
        // callback is registered.
        assertTrue("no reader scan", waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty()));
        // a reader advertising its service id 0xFFE0
        byte[] record = {0x02, 0x01, 0x06, 0x03, 0x03, (byte) 0xE0, (byte) 0xFF, 0x00};
        for (BluetoothAdapter.LeScanCallback found : shadowOf(adapter).getLeScanCallbacks()) {
            // Each registered callback gets the same device, an RSSI of -40 and the advertisement
            // record above.
            found.onLeScan(adapter.getRemoteDevice("11:22:33:44:55:66"), -40, record);
        }
        assertTrue("the nearest reader was not connected",
                waitFor(() -> service.nfcReader.getBleManager().gatt != null));

        BluetoothGatt link = service.nfcReader.getBleManager().gatt;
        // A failure status with the disconnected state goes straight to the app's own GATT
        // callback.
        shadowOf(link).getGattCallback().onConnectionStateChange(link, BluetoothGatt.GATT_FAILURE,
                BluetoothProfile.STATE_DISCONNECTED);
        assertTrue("the main screen heard nothing", waitFor(() ->
                String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("连接失败")));
    }
}
