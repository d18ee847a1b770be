/*
 * Checks that voice-alert settings are saved. The first load must hold at least one setting with
 * voice off. The all-voice toggle and save are then pressed, and a fresh instance of the screen
 * must load every setting with voice on (value 1). The helper settings() polls the adapter until
 * its data is non-empty, so both reads see a loaded list.
 */
package com.calratro.iot.user.activity.setting;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;
import com.calratro.iot.user.adapter.PushTypeAdapter;
import com.calratro.iot.user.vo.PushTypeVo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PushSubscriptionActivityTest extends MessageScreens {

    /** The push settings that the screen lists, once loaded. */
    private static List<PushTypeVo> settings(PushSubscriptionActivity push) throws Exception {
        RecyclerView list = push.findViewById(R.id.recyclerView);
        waitFor(() -> !((PushTypeAdapter) list.getAdapter()).getData().isEmpty());
        return ((PushTypeAdapter) list.getAdapter()).getData();
    }

    @Test
    public void savedVoiceSwitchesShowOnTheNextLoad() throws Exception {
        PushSubscriptionActivity push = open(PushSubscriptionActivity.class, null);
        assertFalse(settings(push).stream().allMatch(setting -> setting.getVoiceOpen() == 1));
        push.findViewById(R.id.ivAllVoice).performClick();
        push.findViewById(R.id.btnSave).performClick();
        // The latest dialog after pressing save is taken as the saving dialog, and its closing
        // marks the end of the save before the screen is reopened.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !saving.isShowing()));
        List<PushTypeVo> saved = settings(open(PushSubscriptionActivity.class, null));
        assertTrue(saved.stream().allMatch(setting -> setting.getVoiceOpen() == 1));
    }
}
