/*
 * Checks that the fire tab of the smart fire general information screen shows untreated counts
 * equal to those computed from the server's synthetical fire records. Also checks how the older
 * general information screen reacts when a part or device is picked that the server holds no data
 * for. count refetches and filters the records on every call; text returns null for a missing page
 * or view, so the waitFor conditions keep failing rather than throwing until the fragment's view
 * exists.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.zonghe.fragment.Fragment_Process;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.enums.GeneralInfoType;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Predicate;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The general information of smart fire: the counts of each tab's alarms, and the older general information screen. */
public class GeneralInfoTest extends AppTest {

    /** The number of the stand-in's fire alarm records that the condition selects. */
    private static String count(Predicate<JSONObject> condition) {
        JSONArray alarms = JSON.parseArray(HttpUtil.getWithAuth(app(), "https://iot.example/api/synthetical/fire").getData());
        // The count is returned as a string so it can be compared directly with a TextView's text.
        return String.valueOf(alarms.stream().map(JSONObject.class::cast).filter(condition).count());
    }

    private static String text(View page, int id) {
        // A null page is allowed because page[0] stays null until a fire tab fragment with a view
        // is found.
        View view = page == null ? null : page.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    public void theAlarmTabCountsTheUnprocessedAlarmsOfTodayAndBefore() throws Exception {
        SmartFireGeneralInfoActivity info = open(SmartFireGeneralInfoActivity.class, null);
        // A one-element array lets the lambda below read a value set after it was made, since
        // lambdas capture only effectively final locals; the last matching fragment wins.
        View[] page = new View[1];
        for (Fragment tab : info.getSupportFragmentManager().getFragments()) {
            // Several tabs share Fragment_Process, so only the one whose extra_navtype argument
            // equals the FIRE type is taken.
            if (tab instanceof Fragment_Process && tab.getArguments().getInt("extra_navtype") == GeneralInfoType.FIRE.getType()) {
                page[0] = tab.getView();
            }
        }
        // Start of today in the device's zone, in epoch millis like ctime: an alarm at exactly
        // that instant counts as today, one a millisecond earlier counts as before.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // The three counts split the untreated alarms, so all equals ofToday plus before; a record
        // without ctime reads 0 from getLongValue and lands in before.
        String all = count(alarm -> "未处理".equals(alarm.getString("state")));
        String ofToday = count(alarm -> "未处理".equals(alarm.getString("state")) && alarm.getLongValue("ctime") >= today);
        String before = count(alarm -> "未处理".equals(alarm.getString("state")) && alarm.getLongValue("ctime") < today);
        assertTrue(waitFor(() -> all.equals(text(page[0], R.id.tvUntreatedNum)) && ofToday.equals(text(page[0], R.id.tvTodayUntreatedNum))
                && before.equals(text(page[0], R.id.tvHistoryUntreatedNum))));
    }

    /** Picking the second important part, whose monitor the stand-in holds none of: the first part's values go. */
    @Test
    public void aPartWithoutMonitorDataShowsNoneAndPassesNoneToItsDoors() throws Exception {
        GeneralInfoActivity info = open(GeneralInfoActivity.class, null);
        TextView temperature = info.findViewById(R.id.tvtempValue);
        // Waits until the first part's values have loaded, or the empty check below could pass
        // before anything was shown.
        assertTrue(waitFor(() -> temperature.getText().length() > 0));
        ((Spinner) info.findViewById(R.id.spinner_run)).setSelection(1);
        // Empty text after picking the second part shows that the first part's values were
        // cleared, not kept.
        assertTrue(waitFor(() -> temperature.getText().length() == 0));
        info.findViewById(R.id.llDoor).performClick();
        // The intent started by the door click must carry no data extra.
        assertNull(nextStarted().getSerializableExtra("data"));
    }

    /** Picking the second device, whose histogram the stand-in holds none of: the chart gives way to the no-data image. */
    @Test
    public void aDeviceWithoutAHistogramShowsNoData() throws Exception {
        GeneralInfoActivity info = open(GeneralInfoActivity.class, null);
        ViewGroup chart = info.findViewById(R.id.data);
        // Waits until the first device's chart has children, so the switch below starts from a
        // drawn chart.
        assertTrue(waitFor(() -> chart.getChildCount() > 0));
        ((Spinner) info.findViewById(R.id.spinner_Month)).setSelection(1);
        // Both must hold: the no-data image is visible and the chart is gone, not just hidden.
        assertTrue(waitFor(() -> info.findViewById(R.id.ivNoData).getVisibility() == View.VISIBLE && chart.getVisibility() == View.GONE));
    }
}
