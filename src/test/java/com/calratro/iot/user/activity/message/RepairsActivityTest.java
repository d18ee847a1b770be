package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.widget.EditText;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RepairsActivityTest extends MessageScreens {

    @Test
    public void repairOfAViolationAsksForItsCauseAndMarksItRepaired() throws Exception {
        MsgActivity msg = messageCentre(3);
        // the handled page shows the same words: the untreated row is the one that tapFirst waits for
        Activity detail = tapFirst(msg, "消防通道堆放杂物", R.id.tvDetail);
        String id = listed(msg, 0).get(0).getId();
        // the violation's records come before they can all be chosen
        chooseAll(detail, R.id.tvRepairs, "全选（1）");
        Activity repairs = follow(nextStarted());
        assertEquals(RepairsActivity.class, repairs.getClass());
        repairs.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入报修原因", ShadowToast.getTextOfLatestToast());
        ((EditText) repairs.findViewById(R.id.etRepairCause)).setText("通道杂物需清运");
        repairs.findViewById(R.id.btnComplete).performClick();
        waitFor(() -> stateOf(msg, 1, id) != null && stateOf(msg, 0, id) == null);
        assertEquals("3", stateOf(msg, 1, id));
        assertNull(stateOf(msg, 0, id));
    }
}
