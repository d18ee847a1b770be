package com.calratro.iot.user.activity.message;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calratro.iot.user.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
    public void noticeOpensItsDetail() throws Exception {
        Activity notice = tapFirst(messageCentre(8), R.id.tvLook);
        assertEquals(NoticeDetailActivity.class, notice.getClass());
        assertTrue(shown(notice), shown(notice).contains("12月20日凌晨平台升级维护"));
    }

    @Test
    public void graphDrawsTheMeasurePointHistory() throws Exception {
        Activity graph = tapFirst(messageCentre(0), R.id.cbGraph);
        lecho.lib.hellocharts.view.LineChartView chart = graph.findViewById(R.id.power_state_chart);
        assertEquals(5, chart.getLineChartData().getLines().get(0).getValues().size());
    }
}
