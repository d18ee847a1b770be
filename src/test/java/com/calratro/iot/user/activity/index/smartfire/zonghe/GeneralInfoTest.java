package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.runningenvironment.DoorContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The general information screens of smart fire and the door contacts one opens. */
public class GeneralInfoTest extends AppTest {

    /** The untreated counts on the cards of the pager's pages; null while a page has not three cards. */
    private static Set<String> untreated(View view, Set<String> found) {
        if (found != null && view instanceof RecyclerView && ((RecyclerView) view).getAdapter().getItemCount() != 3) {
            return null;
        }
        if (found != null && view.getId() == R.id.tvUntreatedNum) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; found != null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = untreated(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void eachTabOfTheSmartFireGeneralInfoShowsItsOwnCounts() throws Exception {
        SmartFireGeneralInfoActivity info = open(SmartFireGeneralInfoActivity.class, null);
        ViewPager pager = info.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertTrue(waitFor(() -> new HashSet<>(Arrays.asList("1", "2", "3")).equals(untreated(pager, new HashSet<>()))));
    }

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
