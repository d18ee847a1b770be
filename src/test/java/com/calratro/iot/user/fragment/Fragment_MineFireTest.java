/*
 * Checks the fire-protection entries on the main screen's mine tab. tapOnMine builds the main
 * activity, switches to the tab, taps an entry, and skips started intents until one targets the
 * expected screen. Robolectric does not launch started activities, so each test builds that screen
 * from the intent itself. For the two list screens, tapSecondOf waits for exactly two records and
 * taps the second, and the details screen built from that intent must show that record.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.CommonSenseDetailsActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.CommonSensesListActivity;
import com.calratro.iot.user.activity.index.smartfire.firecodes.FireCodeDetailsActivity;
import com.calratro.iot.user.activity.index.smartfire.firecodes.FireCodesListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fire-protection items of the "mine" tab: fire codes, common sense and fire news. */
public class Fragment_MineFireTest extends AppTest {

    /** Taps the item on the "mine" tab and answers the intent of the screen it opens. */
    private static Intent tapOnMine(int item, Class<?> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtnMine).performClick();
        // The entry's view may only exist once the tab's content is in place, so it is waited for
        // before it is clicked.
        assertTrue(waitFor(() -> main.findViewById(item) != null));
        main.findViewById(item).performClick();
        Intent next;
        // Intents started for other screens are skipped, and the first one naming the expected
        // class is returned.
        do {
            next = nextStarted();
        } while (!screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Waits for the list to show the published records, then taps the second one. */
    private static Intent tapSecondOf(ListView list) throws Exception {
        // Exactly two published records are expected. The wait also guarantees that position 1
        // exists before it is clicked.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Position 1 with row id 1 selects the second record.
        list.performItemClick(null, 1, 1);
        return nextStarted();
    }

    /**
     * Reads a TextView's current text as a String so it can be compared with assertEquals.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fireCodesListThePublishedCodesAndOpenTheirDetails() throws Exception {
        Intent opened = tapOnMine(R.id.tvFireRegulations, FireCodesListActivity.class);
        FireCodesListActivity list = Robolectric.buildActivity(FireCodesListActivity.class, opened).setup().get();
        Intent details = tapSecondOf(list.findViewById(R.id.listView));
        FireCodeDetailsActivity shown = Robolectric.buildActivity(FireCodeDetailsActivity.class, details).setup().get();
        // The second record of the list is expected to be this code, so name and number both
        // identify it.
        assertEquals("消防设施通用规范", text(shown, R.id.tvName));
        assertEquals("GB 55036-2022", text(shown, R.id.tvPromulgateNo));
    }

    @Test
    public void commonSensesListThePublishedOnesAndOpenTheirDetails() throws Exception {
        Intent opened = tapOnMine(R.id.tvFireCommonSense, CommonSensesListActivity.class);
        CommonSensesListActivity list = Robolectric.buildActivity(CommonSensesListActivity.class, opened).setup().get();
        Intent details = tapSecondOf(list.findViewById(R.id.listView));
        CommonSenseDetailsActivity shown = Robolectric.buildActivity(CommonSenseDetailsActivity.class, details).setup().get();
        assertEquals("火场逃生要点", text(shown, R.id.tvName));
    }

    @Test
    public void fireNewsOpensTheNewsPage() throws Exception {
        Intent opened = tapOnMine(R.id.tvFireDynamicsTitle, WebviewActivity.class);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.wvContent);
        // Only the URL last handed to the web view is checked, not the content of any page.
        assertEquals("http://appweb.vendor.example", shadowOf(web).getLastLoadedUrl());
    }
}
