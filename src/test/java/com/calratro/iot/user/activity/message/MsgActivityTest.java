package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.NotifiesVO;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MsgActivityTest extends MessageScreens {

    @Test
    public void handledTabListsTheRecordsOfTheSelectedType() throws Exception {
        MsgActivity msg = messageCentre(3);
        Fragment handled = msg.getSupportFragmentManager().getFragments().get(1);
        String rows = shown(handled.getView());
        assertTrue(rows, rows.contains("消防通道堆放杂物，已清理"));
        assertTrue(rows, !rows.contains("已确认为误报"));
    }

    @Test
    public void violationDetailShowsItsRecords() throws Exception {
        Activity detail = tapFirst(messageCentre(3), R.id.tvDetail);
        assertEquals(DeviceMsgDetailActivity.class, detail.getClass());
        assertTrue(shown(detail), shown(detail).contains("全选（2）"));
    }

    @Test
    public void lookedAtNoticeOpensItsDetailAndMovesToTheReadPage() throws Exception {
        MsgActivity msg = messageCentre(8);
        String id = listed(msg, 0).get(0).getId();
        Activity notice = tapFirst(msg, R.id.tvLook);
        assertEquals(NoticeDetailActivity.class, notice.getClass());
        assertTrue(shown(notice), shown(notice).contains("12月20日凌晨平台升级维护"));
        waitFor(() -> stateOf(msg, 1, id) != null && stateOf(msg, 0, id) == null);
        assertNotNull(stateOf(msg, 1, id));
        assertNull(stateOf(msg, 0, id));
    }

    @Test
    public void processedHazardsLeaveTheirPageOnAFireAlarm() throws Exception {
        MsgActivity msg = messageCentre(5);
        List<NotifiesVO> processed = listed(msg, 1);
        assertTrue(processed.size() > 1);
        for (NotifiesVO hazard : processed) {
            assertTrue(hazard.getState(), "2".equals(hazard.getState()) || "3".equals(hazard.getState()));
        }
        ListView rows = msg.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        rows.getChildAt(0).findViewById(R.id.btnOpTopFireAlarm).performClick();
        waitFor(() -> stateOf(msg, 1, processed.get(0).getId()) == null);
        assertNull(stateOf(msg, 1, processed.get(0).getId()));
        assertEquals(processed.size() - 1, listed(msg, 1).size());
    }

    @Test
    public void graphDrawsTheMeasurePointHistory() throws Exception {
        Activity graph = tapFirst(messageCentre(0), R.id.cbGraph);
        lecho.lib.hellocharts.view.LineChartView chart = graph.findViewById(R.id.power_state_chart);
        assertEquals(5, chart.getLineChartData().getLines().get(0).getValues().size());
    }
}
