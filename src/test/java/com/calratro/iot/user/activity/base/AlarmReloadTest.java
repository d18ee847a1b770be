package com.calratro.iot.user.activity.base;

import android.app.Dialog;
import android.widget.TextView;

import com.calratro.iot.user.AppTest;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.index.ImportantPartActivity;
import com.calratro.iot.user.widget.dialog.AlarmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On the alarm broadcast of the main screen's alarm load, the screen in front shows the untreated
 * alarms that load cached.
 */
public class AlarmReloadTest extends AppTest {

    @Test
    public void screenInFrontShowsTheCachedAlarms() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the main screen shows the alarms it loaded itself; then another screen comes in front
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlarmDialog));
        Dialog mainPopup = ShadowDialog.getLatestDialog();
        // This dialog is kept so that the later wait can tell a new dialog from it.
        mainPopup.dismiss();
        // Pausing the main screen stops it from being the resumed screen before another one comes
        // in front.
        main.pause();
        open(ImportantPartActivity.class, null);

        // The load is started on the paused main screen, and the dialog is expected on the screen
        // in front.
        main.get().startDataLoad();

        assertTrue("no alarm dialog", waitFor(() -> ShadowDialog.getLatestDialog() != mainPopup
                && ShadowDialog.getLatestDialog() instanceof AlarmDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1号楼3层烟感报警", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
    }
}
