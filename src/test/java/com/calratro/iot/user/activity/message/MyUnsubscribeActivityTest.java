/*
 * Drives the unsubscribed-devices screen through helpers inherited from MessageScreens. One test
 * picks a device and confirms, then waits until that device leaves the shown text while the
 * gateway stays. The other captures the server's log while the screen opens and checks the query
 * of the device request.
 */
package com.calratro.iot.user.activity.message;

import android.widget.ListView;

import com.calratro.iot.user.R;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertTrue;

public class MyUnsubscribeActivityTest extends MessageScreens {

    @Test
    public void subscribingAgainTakesTheChosenDeviceOffTheList() throws Exception {
        MyUnsubscribeActivity unsubscribed = open(MyUnsubscribeActivity.class, null);
        shows(unsubscribed, "网关 B2-GW", "温度传感器 PD-02");
        ListView list = unsubscribed.findViewById(R.id.listView);
        // Position 0 is the row whose removal is checked below; the gateway row must stay.
        list.performItemClick(null, 0, 0);
        unsubscribed.findViewById(R.id.btnOk).performClick();
        // The removal follows a server reply, so the shown text is polled first; the assertion
        // after it repeats the condition with the shown text as its failure message.
        waitFor(() -> !shown(unsubscribed).contains("温度传感器 PD-02"));
        assertTrue(shown(unsubscribed), !shown(unsubscribed).contains("温度传感器 PD-02"));
        assertTrue(shown(unsubscribed), shown(unsubscribed).contains("网关 B2-GW"));
    }

    /** The list asks for its page, so a load-more brings the next devices instead of the same list again. */
    @Test
    public void theListAsksForItsPage() throws Exception {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        server.setLog(new PrintStream(sent, true, "UTF-8"));
        try {
            MyUnsubscribeActivity unsubscribed = open(MyUnsubscribeActivity.class, null);
            shows(unsubscribed, "网关 B2-GW");
            String log = sent.toString("UTF-8");
            // The two lookaheads accept currentPage=1 and pageSize=50 in either order in the
            // request target, and \b keeps a longer number such as pageSize=500 from matching.
            // (?s) lets .* cross the line ends of the log.
            assertTrue(log, log.matches("(?s).*GET \\S*message_center/devices\\?(?=\\S*currentPage=1\\b)(?=\\S*pageSize=50\\b).*"));
        } finally {
            // Detaching the log in finally keeps later tests from writing into this stream.
            server.setLog(null);
        }
    }
}
