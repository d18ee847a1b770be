package com.calratro.iot.user.service;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which advertisers the reader service takes for a card reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleNfcDeviceServiceTest {

    @Test
    public void onlyAdvertisersOfTheReaderServiceCount() {
        // flags, then a complete list of 16-bit service ids: 0x180F, 0xFFE0 (little-endian)
        byte[] reader = {0x02, 0x01, 0x06, 0x05, 0x03, 0x0F, 0x18, (byte) 0xE0, (byte) 0xFF, 0x00};
        // the same with another id in place of the reader's
        byte[] other = {0x02, 0x01, 0x06, 0x05, 0x03, 0x0F, 0x18, (byte) 0xE1, (byte) 0xFF, 0x00};
        // the reader's id inside a name, not a service list
        byte[] named = {0x03, 0x09, (byte) 0xE0, (byte) 0xFF};

        // Only the reader's id inside a service-id list counts. Another id, the same bytes inside
        // a name, or no record at all must be turned down.
        assertTrue(BleNfcDeviceService.advertisesReaderService(reader));
        assertFalse(BleNfcDeviceService.advertisesReaderService(other));
        assertFalse(BleNfcDeviceService.advertisesReaderService(named));
        assertFalse(BleNfcDeviceService.advertisesReaderService(null));
    }
}
