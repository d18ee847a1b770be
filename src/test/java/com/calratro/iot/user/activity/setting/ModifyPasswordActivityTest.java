/*
 * Changes the password through the settings form and checks the result by signing in. A wrong old
 * password is refused with a toast, and the correct one closes the form. After that, the new
 * password reaches the main screen and the replaced one is refused.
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

public class ModifyPasswordActivityTest extends MessageScreens {

    /** Opens 修改密码 from the settings and sends the old and the new password. */
    private static ModifyPasswordActivity change(String old, String password) throws Exception {
        open(SettingsActivity.class, null).findViewById(R.id.tvModifyPassword).performClick();
        ModifyPasswordActivity form = (ModifyPasswordActivity) follow(nextStarted());
        ((EditText) form.findViewById(R.id.edOldPassword)).setText(old);
        ((EditText) form.findViewById(R.id.edPassword)).setText(password);
        ((EditText) form.findViewById(R.id.edRePassword)).setText(password);
        form.findViewById(R.id.btnConfirm).performClick();
        return form;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoMore() throws Exception {
        // The old password given here is wrong, so the server must refuse the change and leave the
        // password as it was.
        change("demo124", "demo456");
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The second attempt uses the correct old password. The returned form's isFinishing is
        // polled because the form closes only once the change has gone through.
        assertTrue(waitFor(change("demo123", "demo456")::isFinishing));
        signIn("demo01", "demo456");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn("demo01", "demo123");
        assertTrue(waitFor(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
