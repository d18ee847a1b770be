/*
 * Builds a CTextView in a set-up activity, sets two texts back to back, runs every queued and
 * delayed main-thread task, then joins the texts of its child TextViews. Only the second text must
 * remain, so the first text's pending steps must add no characters after the replacement.
 */
package com.calratro.iot.user.widget;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * The sliding text shows the characters of the text last set, one after another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CTextViewTest {

    @Test
    public void aNewTextReplacesOneStillAppearing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTextView view = new CTextView(activity);
        activity.setContentView(view);
        // The view is attached and its pending layout run before any text is set.
        ShadowLooper.idleMainLooper();
        view.setText("火警报警");
        view.setText("正常");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            shown.append(((TextView) view.getChildAt(i)).getText());
        }
        assertEquals("正常", shown.toString());
    }
}
