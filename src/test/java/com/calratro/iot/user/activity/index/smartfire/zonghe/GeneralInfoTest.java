package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.DoorContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The general information screen of smart fire and the door contacts it opens. */
public class GeneralInfoTest extends AppTest {

    private static String text(GeneralInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void generalInfoShowsTheStatisticsAndOpensTheDoorContacts() throws Exception {
        GeneralInfoActivity info = open(GeneralInfoActivity.class, null);
        assertTrue(waitFor(() -> "8".equals(text(info, R.id.tvDevice)) && "2".equals(text(info, R.id.tvRepair))
                && "事件总数11".equals(text(info, R.id.tvAll))));
        assertTrue(waitFor(() -> "关闭".equals(text(info, R.id.tvSwitch2))));
        assertTrue(waitFor(() -> ((ViewGroup) info.findViewById(R.id.data)).getChildCount() == 1));
        info.findViewById(R.id.llDoor).performClick();
        Intent opened = nextStarted();
        assertEquals(DoorContactActivity.class.getName(), opened.getComponent().getClassName());
        DoorContactActivity doors = Robolectric.buildActivity(DoorContactActivity.class, opened).setup().get();
        ListView list = doors.findViewById(R.id.listView);
        assertEquals(1 + 2, list.getAdapter().getCount());
    }
}
