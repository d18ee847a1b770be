package com.dk.bleNfc.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dk.bleNfc.command.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerFrameTest {

    @Test
    public void frameSplitOverNotificationsDecodesOnceAndBadCheckIsDropped() {
        byte[] payload = {0x00, 0x12, (byte) 0xF0, 0x7F};
        byte[] frame = DeviceManager.encodeFrame(DeviceManager.START_FROM_READER, DeviceManager.CMD_APDU, payload);
        // One stray byte goes ahead of the frame, so the decoder has to skip bytes until the
        // frame's start.
        byte[] noisy = new byte[frame.length + 1];
        noisy[0] = 0x33;
        System.arraycopy(frame, 0, noisy, 1, frame.length);

        DeviceManager.FrameDecoder decoder = new DeviceManager.FrameDecoder(DeviceManager.START_FROM_READER);
        // The first four bytes hold only part of the frame. They are kept and joined with the next
        // push.
        assertTrue(decoder.push(Arrays.copyOfRange(noisy, 0, 4)).isEmpty());
        List<DeviceManager.Frame> frames = decoder.push(Arrays.copyOfRange(noisy, 4, noisy.length));
        assertEquals(1, frames.size());
        assertEquals(DeviceManager.CMD_APDU, frames.get(0).cmd);
        assertArrayEquals(payload, frames.get(0).payload);

        byte[] corrupt = frame.clone();
        // Flipping a bit in the last byte breaks the frame's check.
        corrupt[corrupt.length - 1] ^= 0x01;
        assertTrue(decoder.push(corrupt).isEmpty());
        // A dropped frame leaves nothing behind that spoils the next good one.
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
        // As the asserts below require, the four bytes after the second byte are the uid and the
        // last two are the ats.
        byte[] event = {0x01, 0x04, 0x04, (byte) 0xA1, 0x22, 0x5B, 0x75, 0x77};

        manager.dispatch(new DeviceManager.Frame(DeviceManager.EVT_CARD, event));

        assertEquals(true, seen[0]);
        assertEquals(1, seen[1]);
        assertArrayEquals(uid, (byte[]) seen[2]);
        assertArrayEquals(new byte[]{0x75, 0x77}, (byte[]) seen[3]);
        assertArrayEquals(uid, manager.getCardUid());

        // A failed card event also clears the kept uid.
        manager.dispatch(new DeviceManager.Frame(DeviceManager.EVT_CARD, new byte[]{0x00, 0x00}));
        assertFalse((Boolean) seen[0]);
        assertEquals(null, manager.getCardUid());
    }

    @Test
    public void requestWhileDisconnectedFailsAtOnce() {
        DeviceManager manager = new DeviceManager(RuntimeEnvironment.getApplication());
        // result[0] starts true, so the assert proves the callback wrote false. result[1] proves
        // it ran before requestSetFlag returned.
        final boolean[] result = {true, false};
        manager.requestSetFlag(true, ok -> {
            result[0] = ok;
            result[1] = true;
        });
        assertTrue(result[1]);
        assertFalse(result[0]);
    }
}
