/*
 * Tests, under Robolectric with a plain Application, what BaseCompatActivity gives its subclasses:
 * the toolbar becomes the action bar and the home item finishes the screen, one progress dialog is
 * kept and only its message changes, a plain message dialog drops an earlier confirm action, and
 * alarm broadcasts trigger loadAlarmNotifies only while the screen is resumed. Each test builds a
 * fresh Screen, so no dialog, counter or receiver carries over between tests.
 */
package com.calratro.iot.user.activity.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import com.calratro.iot.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base activity's jobs: its toolbar, its progress dialog, and alarm broadcasts while resumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCompatActivityTest {

    /**
     * A minimal subclass that gives the base class a real toolbar to work on and counts alarm
     * loads. It must be public and static so Robolectric can create it through buildActivity.
     */
    public static class Screen extends BaseCompatActivity {
        int alarmLoads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base class already sees it when it
            // sets up the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            Toolbar bar = new Toolbar(this);
            // The toolbar carries R.id.toolbar because the first test expects getToolbar() to
            // return exactly the view found under that id.
            bar.setId(R.id.toolbar);
            content.addView(bar);
            setContentView(content);
            // Called only after setContentView, so the toolbar is already in the view tree when
            // the base class takes it up.
            setupToolbar(true);
        }

        @Override
        Object loadAlarmNotifies() {
            // Pre-increment returns the new count, boxed, so after n loads alarmLoads is n and the
            // last test can compare it directly.
            return ++alarmLoads;
        }
    }

    @Test
    public void toolbarBecomesTheActionBarAndHomeCloses() {
        // setup() drives the screen through create, start, resume and visible, so the toolbar and
        // options menu are live before the title is set.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.setTitle("标题");

        assertSame(screen.getToolbar(), screen.findViewById(R.id.toolbar));
        assertEquals("标题", screen.getToolbar().getTitle().toString());
        // Returning true means the base class handled the home item itself, and handling it
        // finishes the screen.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void progressDialogIsUpdatedInPlaceAndDismissed() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.showProgress("正在提交···");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The update has to reuse the dialog shown above; a new dialog would become the latest one
        // and fail the assertSame below.
        screen.updateProgress("加载中···");

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("加载中···", shadowOf(dialog).getMessage().toString());
        screen.dismissProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPlainMessageAfterAConfirmDialogDoesNotRunTheEarlierAction() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A one-slot array so the lambda can count clicks on the confirm button.
        int[] deletes = new int[1];
        screen.showDialog("提示", "确定删除？", "确定", v -> deletes[0]++);
        screen.showDialog("保存成功");

        // The latest dialog is the plain message, and its confirm button must no longer run the
        // delete action set by the first call, so the count stays 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(0, deletes[0]);
    }

    @Test
    public void alarmBroadcastReloadsOnlyWhileResumed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // The action string must match the one the base activity registers its alarm receiver for,
        // or neither broadcast would count.
        Intent alarm = new Intent("com.calratro.iot.user.received.message.alarm");

        screen.sendBroadcast(alarm);
        // Idling the main looper delivers the queued broadcast before pause; without it both
        // broadcasts would still be pending when the receiver goes away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.pause();
        screen.sendBroadcast(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A count of 1 means only the broadcast sent before pause reached loadAlarmNotifies.
        assertEquals(1, screen.alarmLoads);
    }
}
