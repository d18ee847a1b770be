/*
 * Handles the first untreated fault from the message centre's tab 7: it chooses all the fault's
 * records, takes the repair action, and completes the repair, first without a cause and then with
 * one.
 */
package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.widget.EditText;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RepairsActivityTest extends MessageScreens {

    @Test
    public void repairOfAFaultAsksForItsCauseAndMarksItRepaired() throws Exception {
        MsgActivity msg = messageCentre(7);
        Activity detail = tapFirst(msg, "配电房温度传感器通讯故障", R.id.tvDetail);
        // The id is read before the repair, because afterwards the fault must be gone from the
        // untreated page and listed as handled with state 3.
        String id = listed(msg, 0).get(0).getId();
        // the fault's records come before they can all be chosen
        chooseAll(detail, R.id.tvRepairs, "全选（1）", "通讯中断");
        Activity repairs = follow(nextStarted());
        assertEquals(RepairsActivity.class, repairs.getClass());
        repairs.findViewById(R.id.btnComplete).performClick();
        assertEquals("请输入报修原因", ShadowToast.getTextOfLatestToast());
        ((EditText) repairs.findViewById(R.id.etRepairCause)).setText("传感器通讯模块需更换");
        repairs.findViewById(R.id.btnComplete).performClick();
        assertTrue("the fault never moved to the handled page as repaired", moved(msg, id, "3"));
    }
}
