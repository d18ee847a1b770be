package com.calratro.iot.user.activity.message;

import android.app.Activity;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class RepairsActivityTest extends MessageScreens {

    @Test
    public void repairOfAViolationAsksForItsCause() throws Exception {
        Activity detail = tapFirst(messageCentre(3), "消防通道堆放杂物", R.id.tvDetail);
        // the violation's records come before they can all be chosen
        shows(detail, "全选（2）");
        detail.findViewById(R.id.tvAll).performClick();
        detail.findViewById(R.id.tvRepairs).performClick();
        Activity repairs = follow(nextStarted());
        assertEquals(RepairsActivity.class, repairs.getClass());
        repairs.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入报修原因", ShadowToast.getTextOfLatestToast());
    }
}
