package com.calratro.iot.user.activity.message;

import android.app.Activity;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class UnsubscribeAgreementActivityTest extends MessageScreens {

    @Test
    public void unsubscribingAsksForAWayOfNotice() throws Exception {
        Activity agreement = tapFirst(messageCentre(0), "1号楼3层烟感报警", R.id.btnUnsubscribe);
        shows(agreement, "独立式烟感 3F-01");
        agreement.findViewById(R.id.btnOk).performClick();
        assertEquals("电话通知和短信通知至少选一个", ShadowToast.getTextOfLatestToast());
    }
}
