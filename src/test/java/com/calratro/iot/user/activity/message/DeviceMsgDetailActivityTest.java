package com.calratro.iot.user.activity.message;

import android.app.Activity;

import com.calratro.iot.user.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeviceMsgDetailActivityTest extends MessageScreens {

    @Test
    public void handledViolationMovesToTheHandledPage() throws Exception {
        MsgActivity msg = messageCentre(3);
        assertTrue(waitFor(() -> shown(msg).contains("消防通道堆放杂物")));
        String id = listed(msg, 0).get(0).getId();
        Activity detail = tapFirst(msg, "消防通道堆放杂物", R.id.tvDetail);
        shows(detail, "全选（2）");
        detail.findViewById(R.id.tvAll).performClick();
        detail.findViewById(R.id.tvHasSolve).performClick();
        waitFor(() -> stateOf(msg, 1, id) != null && stateOf(msg, 0, id) == null);
        assertEquals("2", stateOf(msg, 1, id));
        assertNull(stateOf(msg, 0, id));
    }
}
