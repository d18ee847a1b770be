package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback on a rectification notice, from the notice's details. */
public class RectificationFeedbackTest extends AppTest {

    @Test
    public void feedbackSavesTheChosenStateOnTheNotice() throws Exception {
        RectificationNoticesListActivity notices = open(RectificationNoticesListActivity.class, null);
        ListView list = notices.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 2));
        list.performItemClick(null, 0, 0);
        RectificationNoticeDetailsActivity details =
                Robolectric.buildActivity(RectificationNoticeDetailsActivity.class, nextStarted()).setup().get();
        TextView doing = details.findViewById(R.id.tvStateDoing);
        int doingColour = ContextCompat.getColor(details, R.color.bg_rectification_doing);
        assertTrue(waitFor(() -> "1号楼3层疏散通道堆放杂物".equals(
                ((TextView) details.findViewById(R.id.tvIllegalContent)).getText().toString())));
        assertTrue(doing.getCurrentTextColor() != doingColour);

        shadowOf(details).clickMenuItem(R.id.action_feedback);
        Intent opened = nextStarted();
        RectificationFeedbackActivity feedback =
                Robolectric.buildActivity(RectificationFeedbackActivity.class, opened).setup().get();
        ListView states = feedback.findViewById(R.id.listView);
        assertTrue(waitFor(() -> states.getAdapter().getCount() == 3));
        states.performItemClick(null, 1, 1);
        feedback.findViewById(R.id.btnSave).performClick();
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

        shadowOf(details).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> doing.getCurrentTextColor() == doingColour));
    }
}
