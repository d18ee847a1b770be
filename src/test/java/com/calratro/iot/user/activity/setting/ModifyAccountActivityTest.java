/*
 * Changes the login name from the settings screen. A name already held by another account is
 * rejected with a toast. A free name is accepted and shown as the current account, and signing in
 * with it and the unchanged password reaches the main screen.
 */
package com.calratro.iot.user.activity.setting;

import android.widget.EditText;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.SettingsActivity;
import com.calratro.iot.user.activity.message.MessageScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModifyAccountActivityTest extends MessageScreens {

    @Test
    public void newLoginNameLogsInUnlessAnotherAccountHoldsIt() throws Exception {
        open(SettingsActivity.class, null).findViewById(R.id.viewModifyAccount).performClick();
        ModifyAccountActivity form = (ModifyAccountActivity) follow(nextStarted());
        ((EditText) form.findViewById(R.id.edLoginName)).setText("cangku");
        form.findViewById(R.id.btnConfirm).performClick();
        // The toast is polled for rather than read at once, because the server's rejection may
        // only arrive after the click returns.
        assertTrue(waitFor(() -> "该用户名已被使用".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) form.findViewById(R.id.edLoginName)).setText("zhangwei01");
        form.findViewById(R.id.btnConfirm).performClick();
        assertTrue(waitFor(() -> shown(form).contains("当前账号：zhangwei01")));
        signIn("zhangwei01", "demo123");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
