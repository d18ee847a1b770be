/*
 * Drives the main screen under Robolectric. Each test opens MainActivity, acts on its views, and
 * polls with waitFor until content that loads asynchronously appears. The report tests compare
 * what the screen shows with the peak load that peakOf reads from the server's report records, so
 * the expected figures follow whatever records the server holds. The other tests check the home
 * badges, the emergency phones and camera token that load at start, the ad list's navigation, and
 * the order in which the device service page logs out and is destroyed.
 */
package com.calratro.iot.user.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.third.widget.wheelview.WheelView;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.widget.wheel.WheelDateView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MessageScreens {

    /** The peak load of the stand-in's report of the day or month (yyyy-MM-dd or yyyy-MM), or null. */
    private static String peakOf(String date) {
        // Fetches every report record on each call and scans them in order. The first record whose
        // date string equals the argument wins, so a day (yyyy-MM-dd) and a month (yyyy-MM) match
        // only on the exact string, never by prefix.
        for (Object report : JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/page/report_records").getData())) {
            if (date.equals(((JSONObject) report).getString("date"))) {
                return ((JSONObject) report).getJSONObject("loadMonitoring").getString("maxValue");
            }
        }
        // Null means the server has no record for that date. Callers then expect the screen's
        // no-report message instead of a figure.
        return null;
    }

    /** Waits for the screen to show the text. */
    private static void expectShown(MainActivity main, String text) throws Exception {
        // The check polls first and then asserts separately, so a timeout fails with a message
        // naming the expected text and the whole shown text, not a bare false.
        waitFor(() -> shown(main).contains(text));
        assertTrue(text + " in " + shown(main), shown(main).contains(text));
    }

    /** Waits for the report tab to show the figures of the month on the month button, or that it has no report. */
    private static void expectMonthShown(MainActivity main, YearMonth month) throws Exception {
        // The month button's title uses slashes (yyyy/MM) while the records use
        // YearMonth.toString's dash form (yyyy-MM), so the same month is formatted both ways.
        assertEquals(month.format(DateTimeFormatter.ofPattern("yyyy/MM")), main.getQueryMonthView().getTitle());
        String peak = peakOf(month.toString());
        if (peak != null) {
            expectShown(main, peak);
            return;
        }
        // With no record, the report is rendered as HTML in the WebView. The check therefore reads
        // the data last passed to loadDataWithBaseURL through the Robolectric shadow instead of
        // view text.
        WebView page = main.findViewById(R.id.wvContent);
        String none = "您所选择的月份没有月报";
        // The null check guards the poll for the time before any page data has been loaded.
        assertTrue(none + " not shown", waitFor(() -> page.getVisibility() == View.VISIBLE
                && shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(none)));
    }

    /** The badges of the untreated fire alarm, warning and reminder are named as the message centre names them. */
    @Test
    public void homeBadgesAreNamedForWhatTheyShow() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // badges and names are parallel arrays: entry i of one pairs with entry i of the other, so
        // reordering only one breaks the pairing.
        int[] badges = {R.id.ivWarn, R.id.ivRemind, R.id.ivFile};
        int[] names = {R.string.message_center_fire_alarm, R.string.message_center_warning, R.string.message_center_hint};
        assertTrue("the badges never showed", waitFor(() -> Arrays.stream(badges).allMatch(id -> main.findViewById(id).getVisibility() == View.VISIBLE)));
        for (int i = 0; i < badges.length; i++) {
            String name = main.findViewById(badges[i]).getContentDescription().toString();
            // startsWith lets a badge's description be a leading part of the message centre's
            // name, not necessarily the whole string.
            assertTrue(name, main.getString(names[i]).startsWith(name));
        }
    }

    @Test
    public void reportTabShowsTheReportOfTheChosenDay() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbtnReportInfo).performClick();
        // Today's peak is expected first. If peakOf returns null here, contains(null) throws, so
        // the server must hold a record for today.
        expectShown(main, peakOf(LocalDate.now().toString()));
        expectShown(main, "设备能源管理日报");
        expectShown(main, "昨日总电量");
        // Taps the previous arrow once per pass for daysAgo 1, 2 and 3. Each day expects either
        // its peak or the no-daily-report message when peakOf finds nothing.
        for (int daysAgo = 1; daysAgo < 4; daysAgo++) {
            main.findViewById(R.id.ivPreDate).performClick();
            String peak = peakOf(LocalDate.now().minusDays(daysAgo).toString());
            expectShown(main, peak == null ? "您所选择的日期没有日报" : peak);
        }
    }

    @Test
    public void monthReportIsTheMonthOnItsButton() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rbtnReportInfo).performClick();
        main.findViewById(R.id.rbtnMonth).performClick();
        WheelDateView button = main.getQueryMonthView();
        // Turns the yyyy/MM title into yyyy-MM so YearMonth can parse it. The first check then
        // uses whichever month the button starts on.
        YearMonth start = YearMonth.parse(button.getTitle().replace('/', '-'));
        expectMonthShown(main, start);
        // The wheel picks this month; the arrows then go back into months of the records and before them.
        button.getChildAt(0).performClick();
        // The wheel items are zero-based. The year item is the year minus 2000 and the month item
        // is the month minus one, so month 7 is item 6.
        View wheel = button.getWheelMain().getView();
        ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(YearMonth.now().getYear() - 2000);
        ((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(YearMonth.now().getMonthValue() - 1);
        // After confirming the wheel, the shown report must match both the button's title and the
        // server's record for the current month.
        wheel.findViewById(R.id.btnConfirm).performClick();
        expectMonthShown(main, YearMonth.now());
        expectShown(main, "设备能源管理月报");
        // Two taps of the previous arrow (back = 1, 2), each expected to move exactly one month
        // further back from the current month.
        for (int back = 1; back < 3; back++) {
            main.findViewById(R.id.ivPreDate).performClick();
            expectMonthShown(main, YearMonth.now().minusMonths(back));
        }
    }

    @Test
    public void emergencyPhonesAndCameraTokenAreLoaded() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // Both values are polled because they arrive after the screen opens. The token read
        // defaults to empty, so a missing key fails the equals instead of throwing.
        assertTrue("no emergency phone", waitFor(() -> main.emergencyPhones.contains("0571-87000119")));
        assertTrue("no camera token", waitFor(() -> main.getPrefs().getString("accessToken", "").equals("at.demo-camera-token")));
    }

    @Test
    public void adOpensItsPage() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        ListView ads = main.findViewById(R.id.listViewAd);
        // More than two rows are required so that position 2 exists before it is clicked.
        assertTrue("no ads", waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getCount() > 2));
        // A null view with position and id both 2 clicks the third ad.
        ads.performItemClick(null, 2, 2);
        Intent page = nextStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("智能配电房巡检", page.getStringExtra("key_title"));
    }

    @Test
    public void closedDeviceServiceKeepsItsPageUntilTheLogoutHasLoaded() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        assertTrue(waitFor(() -> main.findViewById(R.id.btnDeviceService) != null));
        main.findViewById(R.id.btnDeviceService).performClick();
        Intent opened;
        // Drains the started intents until the one for WebviewActivity, skipping any other screen
        // the button started before it.
        do {
            opened = nextStarted();
        } while (!WebviewActivity.class.getName().equals(opened.getComponent().getClassName()));
        ActivityController<WebviewActivity> service = Robolectric.buildActivity(WebviewActivity.class, opened).setup();
        WebView page = service.get().findViewById(R.id.wvContent);
        // Finishing and then stepping the lifecycle down to destroy is what makes the page load
        // its logout URL instead of being destroyed at once.
        service.get().finish();
        service.pause().stop().destroy();
        String logout = shadowOf(page).getLastLoadedUrl();
        assertTrue(logout, logout.contains("action=logout&type=2"));
        // The WebView must stay alive until the logout load completes. Calling the client's
        // onPageFinished by hand completes that load, and only after it must destroy have been
        // called.
        assertFalse("the page went before the logout loaded", shadowOf(page).wasDestroyCalled());
        shadowOf(page).getWebViewClient().onPageFinished(page, logout);
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
