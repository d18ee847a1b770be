package com.calratro.iot.user.activity.devicerepair;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.enums.FeedbackType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calratro.iot.user.activity.index.maintain.DeviceMaintainTest.sends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Card repair (menu 刷卡报修 of the repair report): a bound card opens the report of its device,
 * an unbound one leads to binding the card to a device.
 */
public class NfcDeviceRepairTest extends AppTest {

    /** The card reader's intent for a card of the given code. */
    static Intent card(byte... id) throws Exception {
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, id, new int[] {1}, new Bundle[] {new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    static NFCDeviceRepairActivity openFromTheReport() throws InterruptedException {
        Intent extras = new Intent();
        extras.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
        DeviceFeedbackUploadActivity report = open(DeviceFeedbackUploadActivity.class, extras);
        shadowOf(report).clickMenuItem(R.id.action_nfc_repair);
        return open(NFCDeviceRepairActivity.class, nextStarted());
    }

    @Test
    public void aBoundCardOpensTheRepairReportOfItsDevice() throws Exception {
        NFCDeviceRepairActivity repair = openFromTheReport();
        repair.onNewIntent(card((byte) 0x18, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3));
        Intent next = nextStarted();
        assertEquals(DeviceFeedbackUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cardRecord("18A1B2C3").getString("deviceId"), next.getStringExtra("extra_deviceid"));
    }

    @Test
    public void anUnboundCardIsBoundToTheChosenDevice() throws Exception {
        NFCDeviceRepairActivity repair = openFromTheReport();
        repair.onNewIntent(card((byte) 0x18, (byte) 0xA1, (byte) 0xB2, (byte) 0xC4));
        assertTrue("no bind prompt", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        DeviceBindingActivity binding = open(DeviceBindingActivity.class, nextStarted());
        ListView devices = binding.findViewById(R.id.lvDevices);
        assertTrue("no devices to bind", waitFor(() -> devices.getAdapter().getCount() > 1));
        binding.findViewById(R.id.btnBind).performClick();
        assertEquals("请先刷卡！", ShadowToast.getTextOfLatestToast());

        binding.onNewIntent(card((byte) 0x18, (byte) 0xA1, (byte) 0xB2, (byte) 0xC4));
        devices.setItemChecked(1, true);
        assertTrue(sends(() -> binding.findViewById(R.id.btnBind).performClick(), "POST /odaw/patrol_cards/bind/18A1B2C4/"));
        // the card's record now holds the chosen device
        String chosen = (String) devices.getItemAtPosition(1);
        assertTrue(waitFor(() -> cardRecord("18A1B2C4") != null && chosen.startsWith(cardRecord("18A1B2C4").getString("deviceName"))));
    }

    /** The stand-in's record of the card (null: none holds it). */
    static JSONObject cardRecord(String code) {
        JSONArray cards = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://odaw.service.example/odaw/patrol_cards?cardCode=" + code).getData());
        return cards.isEmpty() ? null : cards.getJSONObject(0);
    }
}
