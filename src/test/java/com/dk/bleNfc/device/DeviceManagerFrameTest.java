/*
 * Checks DeviceManager's reader protocol without a device. Frames built by encodeFrame are fed to
 * FrameDecoder in pieces, decoded frames are handed to dispatch as if received, and a Robolectric
 * shadow GATT acts as the Bluetooth link. A request that waits for its reply runs in a FutureTask
 * on its own thread. Meanwhile the test polls the shadow until the request's frame is written,
 * then dispatches the reply.
 */
package com.dk.bleNfc.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dk.bleNfc.BleManager.BleManager;
import com.dk.bleNfc.Exception.DeviceNoResponseException;
import com.dk.bleNfc.card.CardCommands;
import com.dk.bleNfc.command.BaseCallback;
import com.dk.bleNfc.command.BleNfcReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerFrameTest {

    @Test
    public void frameSplitOverNotificationsDecodesOnceAndBadCheckIsDropped() {
        byte[] payload = {0x00, 0x12, (byte) 0xF0, 0x7F};
        byte[] frame = DeviceManager.encodeFrame(DeviceManager.START_FROM_READER, DeviceManager.CMD_APDU, payload);
        byte[] noisy = new byte[frame.length + 1];
        // One byte of noise precedes the frame; the decoder must skip it and still find the frame.
        noisy[0] = 0x33;
        System.arraycopy(frame, 0, noisy, 1, frame.length);

        DeviceManager.FrameDecoder decoder = new DeviceManager.FrameDecoder(DeviceManager.START_FROM_READER);
        // The first four bytes hold only part of the frame, so nothing comes out until the rest
        // arrives. The decoder keeps the partial bytes between pushes.
        assertTrue(decoder.push(Arrays.copyOfRange(noisy, 0, 4)).isEmpty());
        List<DeviceManager.Frame> frames = decoder.push(Arrays.copyOfRange(noisy, 4, noisy.length));
        assertEquals(1, frames.size());
        assertEquals(DeviceManager.CMD_APDU, frames.get(0).cmd);
        assertArrayEquals(payload, frames.get(0).payload);

        byte[] corrupt = frame.clone();
        // Flipping one bit of the last byte must get the frame dropped. The clean frame pushed
        // next still decodes, so the dropped bytes do not disturb it.
        corrupt[corrupt.length - 1] ^= 0x01;
        assertTrue(decoder.push(corrupt).isEmpty());
        assertEquals(1, decoder.push(frame).size());
    }

    @Test
    public void cardEventReachesCallbackAndIsKeptAsCurrentCard() {
        DeviceManager manager = new DeviceManager(RuntimeEnvironment.getApplication());
        final Object[] seen = new Object[4];
        manager.setCallBack(new BaseCallback() {
            @Override
            public void onCardActivated(boolean success, int cardType, byte[] uid, byte[] ats) {
                seen[0] = success;
                seen[1] = cardType;
                seen[2] = uid;
                seen[3] = ats;
            }
        });
        byte[] uid = {0x04, (byte) 0xA1, 0x22, 0x5B};
        // By the assertions below, this event yields success, card type 1, the uid 04 A1 22 5B and
        // the trailing 75 77 as ats; its second byte equals the uid's length, 4.
        byte[] event = {0x01, 0x04, 0x04, (byte) 0xA1, 0x22, 0x5B, 0x75, 0x77};

        manager.dispatch(new DeviceManager.Frame(DeviceManager.EVT_CARD, event));

        assertEquals(true, seen[0]);
        assertEquals(1, seen[1]);
        assertArrayEquals(uid, (byte[]) seen[2]);
        assertArrayEquals(new byte[]{0x75, 0x77}, (byte[]) seen[3]);
        // The uid is also kept by the manager and read back through getCardUid.
        assertArrayEquals(uid, manager.getCardUid());

        // A failed event clears the kept uid to null.
        manager.dispatch(new DeviceManager.Frame(DeviceManager.EVT_CARD, new byte[]{0x00, 0x00}));
        assertFalse((Boolean) seen[0]);
        assertEquals(null, manager.getCardUid());
    }

    @Test
    public void requestWhileDisconnectedFailsAtOnce() {
        DeviceManager manager = new DeviceManager(RuntimeEnvironment.getApplication());
        final boolean[] result = {true, false};
        // The manager is not connected, so the callback runs before requestSetFlag returns;
        // result[1] shows that it ran and result[0] that it reported failure.
        manager.requestSetFlag(true, ok -> {
            result[0] = ok;
            result[1] = true;
        });
        assertTrue(result[1]);
        assertFalse(result[0]);

        final Object[] status = new Object[1];
        // CardCommands on the same disconnected manager reports failure as well.
        new CardCommands(manager).init((success, code) -> status[0] = success);
        assertEquals(false, status[0]);
    }

    @Test
    public void searchSentAgainAfterAMissedReplyGetsItsOwnReply() throws Exception {
        DeviceManager manager = new DeviceManager(RuntimeEnvironment.getApplication());
        manager.connect("11:22:33:44:55:66");
        BluetoothGatt gatt = connected(manager);
        assertTrue(manager.isConnected());

        // the reader misses its reply to the start of the search
        try {
            // No reply is dispatched, so this call must end with DeviceNoResponseException.
            manager.startAutoSearchCard((byte) 20, (byte) 1);
            fail("no reply, yet no timeout");
        } catch (DeviceNoResponseException expected) {
        }
        // and answers the stop that follows
        FutureTask<Boolean> stop = new FutureTask<>(manager::stopAutoSearchCard);
        new Thread(stop).start();
        // The stop is the auto-search command with payload 0, 0, 0; this frame is what the reader
        // should see written.
        byte[] sent = DeviceManager.encodeFrame(DeviceManager.START_TO_READER, DeviceManager.CMD_AUTO_SEARCH, new byte[]{0, 0, 0});
        awaitWritten(gatt, sent);
        // The reply is dispatched only after the stop's write. stop.get() returning true shows
        // that it went to the stop and not to the missed start.
        manager.dispatch(new DeviceManager.Frame(DeviceManager.CMD_AUTO_SEARCH, new byte[]{0}));
        assertTrue(stop.get());
    }

    @Test
    public void beepConfigSendsItsOnOffTimesAndCount() throws Exception {
        BleNfcReader reader = new BleNfcReader(RuntimeEnvironment.getApplication());
        reader.connect("11:22:33:44:55:66");
        BluetoothGatt gatt = connected(reader);

        FutureTask<Boolean> config = new FutureTask<>(() -> reader.sendConfig(300, 100, 2));
        new Thread(config).start();
        // Payload traced from sendConfig(300, 100, 2): 1, 44 is 300 in two bytes, high byte first
        // (1*256 + 44); 0, 100 is 100; then the count 2.
        byte[] sent = DeviceManager.encodeFrame(DeviceManager.START_TO_READER, DeviceManager.CMD_CONFIG, new byte[]{1, 44, 0, 100, 2});
        awaitWritten(gatt, sent);
        ((DeviceManager) reader).dispatch(new DeviceManager.Frame(DeviceManager.CMD_CONFIG, new byte[]{0}));
        assertTrue(config.get());
        // The last write must be exactly this frame, so no other frame followed the config.
        assertArrayEquals(sent, shadowOf(gatt).getLatestWrittenBytes());
    }

    /** The reader's GATT, connected, with the service and characteristic that the manager writes to. */
    private static BluetoothGatt connected(DeviceManager manager) {
        // The shadow GATT of the manager's BleManager gets the service and a writable
        // characteristic under the UUIDs the manager writes to.
        BluetoothGatt gatt = manager.getBleManager().gatt;
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Calls the callback the manager registered, as the Bluetooth stack does when a connection
        // succeeds.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    private static void awaitWritten(BluetoothGatt gatt, byte[] sent) throws InterruptedException {
        // Polls every 10 ms, at most 500 times (about 5 s), and returns without error on timeout,
        // leaving failure to the steps that follow.
        for (int i = 0; i < 500 && !Arrays.equals(sent, shadowOf(gatt).getLatestWrittenBytes()); i++) {
            Thread.sleep(10);
        }
    }
}
