/*
 * Drives the unsubscribe flow from the first smoke-alarm message in the message centre. The
 * agreement screen refuses to confirm until a notification channel is ticked, and then it closes.
 * After that, the device shows on the list of unsubscribed devices.
 */
package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.widget.CheckBox;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UnsubscribeAgreementActivityTest extends MessageScreens {

    @Test
    public void unsubscribedDeviceShowsInMyUnsubscriptions() throws Exception {
        Activity agreement = tapFirst(messageCentre(0), "1号楼3层烟感报警", R.id.btnUnsubscribe);
        shows(agreement, "独立式烟感 3F-01");
        agreement.findViewById(R.id.btnOk).performClick();
        assertEquals("电话通知和短信通知至少选一个", ShadowToast.getTextOfLatestToast());
        ((CheckBox) agreement.findViewById(R.id.ckbTel)).setChecked(true);
        agreement.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(agreement::isFinishing));
        MyUnsubscribeActivity unsubscribed = open(MyUnsubscribeActivity.class, null);
        waitFor(() -> shown(unsubscribed).contains("独立式烟感 3F-01"));
        assertTrue(shown(unsubscribed), shown(unsubscribed).contains("独立式烟感 3F-01"));
    }
}
