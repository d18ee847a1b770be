package com.calratro.iot.user.activity.message;

import android.app.Activity;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class RepairsActivityTest extends MessageScreens {

    @Test
    public void repairOfAViolationAsksForItsCause() throws Exception {
        Activity detail = tapFirst(messageCentre(3), R.id.tvDetail);
        detail.findViewById(R.id.tvAll).performClick();
        detail.findViewById(R.id.tvRepairs).performClick();
        Activity repairs = follow(nextStarted());
        assertEquals(RepairsActivity.class, repairs.getClass());
        repairs.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入报修原因", ShadowToast.getTextOfLatestToast());
    }
}
