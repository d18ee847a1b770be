/*
 * Drives the settings screen and the two forms it opens through Robolectric, with helpers
 * inherited from MessageScreens: open builds an activity, waitFor polls a condition, nextStarted
 * takes the next started intent and follow turns that intent into its activity. Rows that raise a
 * dialog go through confirm, which clicks the row and accepts the alert. The other tests click a
 * view, then check the toast, the stored preference or the next started activity.
 */
package com.calratro.iot.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.message.MessageScreens;
import com.calratro.iot.user.activity.setting.ModifyAccountActivity;
import com.calratro.iot.user.activity.setting.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends MessageScreens {

    /** Clicks the settings row and the positive button of the dialog it opens. */
    private static SettingsActivity confirm(int row) throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(row).performClick();
        // The alert is polled for rather than read at once, because
        // ShadowAlertDialog.getLatestAlertDialog stays null until some dialog has been shown.
        assertTrue("no dialog", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return settings;
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.viewCheckUpdate).performClick();
        // A one-element array lets the lambda keep the dialog it finds, since a lambda can only
        // capture effectively final locals; the wait then also needs the dialog's text to contain
        // 2.6.0.
        AlertDialog[] offer = new AlertDialog[1];
        assertTrue("no offer of 2.6.0", waitFor(() -> (offer[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && shown(offer[0].getWindow().getDecorView()).contains("2.6.0")));
    }

    @Test
    public void clearingTheCacheConfirms() throws Exception {
        confirm(R.id.viewClearCache);
        // The toast is polled for, not read at once, so it may come after the click has returned.
        assertTrue(waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void logoutReturnsToTheLogin() throws Exception {
        confirm(R.id.btnLogout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nfcReadingCanSwitchToScanning() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.viewNfcCheck).performClick();
        android.support.v7.app.AlertDialog ways = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks position 2 of the dialog's list, with no item view and id 2. That choice must
        // then show as 扫码 and be stored as 2 under nfc_checked.
        ways.getListView().performItemClick(null, 2, 2);
        assertEquals("扫码", ((TextView) settings.findViewById(R.id.tvNfcCheckValue)).getText().toString());
        assertEquals(2, settings.getPrefs().getInt("nfc_checked", new int[]{3}));
    }

    @Test
    public void newPasswordMustBeRepeated() throws Exception {
        open(SettingsActivity.class, null).findViewById(R.id.tvModifyPassword).performClick();
        ModifyPasswordActivity form = (ModifyPasswordActivity) follow(nextStarted());
        ((EditText) form.findViewById(R.id.edOldPassword)).setText("demo123");
        ((EditText) form.findViewById(R.id.edPassword)).setText("demo456");
        ((EditText) form.findViewById(R.id.edRePassword)).setText("demo457");
        form.findViewById(R.id.btnConfirm).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAccountNameMustBeLongEnough() throws Exception {
        open(SettingsActivity.class, null).findViewById(R.id.viewModifyAccount).performClick();
        ModifyAccountActivity form = (ModifyAccountActivity) follow(nextStarted());
        ((EditText) form.findViewById(R.id.edLoginName)).setText("abc");
        form.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入正确格式的用户名", ShadowToast.getTextOfLatestToast());
    }
}
