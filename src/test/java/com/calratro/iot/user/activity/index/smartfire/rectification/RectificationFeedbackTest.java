/*
 * Opens the notice list, taps a notice, builds its details from the started intent, then opens
 * feedback through the details' menu item, and checks saving both with and without a chosen state.
 * feedbackOn sets the details and feedbackIntent fields, so it must run before a test reads them.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback on a rectification notice, from the notice's details. */
public class RectificationFeedbackTest extends AppTest {

    /**
     * Set by feedbackOn and read once feedback returns, to see the state the notice shows after
     * saving.
     */
    private RectificationNoticeDetailsActivity details;
    /**
     * Kept so that receiveResult can hand the result back as the reply to this same request.
     */
    private Intent feedbackIntent;

    /** Opens the notice at the position of the list, then its feedback from the details' menu. */
    private RectificationFeedbackActivity feedbackOn(int position) throws Exception {
        RectificationNoticesListActivity notices = open(RectificationNoticesListActivity.class, null);
        ListView list = notices.findViewById(R.id.listView);
        // At least three notices are needed so that positions 0 and 2 both exist.
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 3));
        list.performItemClick(null, position, position);
        details = Robolectric.buildActivity(RectificationNoticeDetailsActivity.class, nextStarted()).setup().get();
        TextView content = details.findViewById(R.id.tvIllegalContent);
        // A non-empty content shows the details have loaded before the feedback menu is used.
        assertTrue(waitFor(() -> content.getText().length() > 0));
        shadowOf(details).clickMenuItem(R.id.action_feedback);
        feedbackIntent = nextStarted();
        RectificationFeedbackActivity feedback =
                Robolectric.buildActivity(RectificationFeedbackActivity.class, feedbackIntent).setup().get();
        ListView states = feedback.findViewById(R.id.listView);
        assertTrue(waitFor(() -> states.getAdapter().getCount() == 3));
        return feedback;
    }

    @Test
    public void feedbackSavesTheChosenStateOnTheNotice() throws Exception {
        RectificationFeedbackActivity feedback = feedbackOn(0);
        TextView doing = details.findViewById(R.id.tvStateDoing);
        int doingColour = ContextCompat.getColor(details, R.color.bg_rectification_doing);
        // The label starts out not in the doing colour, so the final check proves that the colour
        // changed.
        assertTrue(doing.getCurrentTextColor() != doingColour);
        // the states open on the notice's own
        ListView states = feedback.findViewById(R.id.listView);
        TextView state = details.findViewById(R.id.tvState);
        // Each state row is built through getView, and the title of the first checked row, or null
        // when none is checked, must equal the notice's state.
        assertEquals(state.getText().toString(), IntStream.range(0, states.getAdapter().getCount()).mapToObj(i -> states.getAdapter().getView(i, null, states))
                .filter(row -> ((RadioButton) row.findViewById(R.id.rbtnChecked)).isChecked())
                .map(row -> ((TextView) row.findViewById(R.id.tvTitle)).getText().toString()).findFirst().orElse(null));
        // Position 1 is the state that the final check expects as 整改中.
        states.performItemClick(null, 1, 1);
        feedback.findViewById(R.id.btnSave).performClick();
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        // Robolectric does not deliver results by itself, so receiveResult passes RESULT_OK for
        // the feedback intent to the details screen.
        shadowOf(details).receiveResult(feedbackIntent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> doing.getCurrentTextColor() == doingColour && "整改中".equals(state.getText().toString())));
    }

    @Test
    public void feedbackWithoutAStateAsksForOne() throws Exception {
        // The test relies on notice 2 opening with no state chosen, so saving asks for one.
        RectificationFeedbackActivity feedback = feedbackOn(2);
        feedback.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("请选择整改状态！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
