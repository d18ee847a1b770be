package com.calratro.iot.user.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.toast.DefaultToast;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** 消音 on an untreated device message: the command goes out for its measuring point with the account's password. */
public class SilenceTest extends MessageScreens {

    /** The texts of the windows that the app adds itself (its toasts are such windows). */
    private static String windows() {
        StringBuilder all = new StringBuilder();
        // Collects the texts of every view added to the window manager, where the app's own toasts
        // appear.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            all.append(shown(view));
        }
        return all.toString();
    }

    /** The app's own toast is one instance for the process: each test's app gets its own, as each start of the app does. */
    @Before
    public void newToast() throws Exception {
        // Clears the static instance by reflection, so the next use creates a new toast for this
        // test's app.
        Field toast = DefaultToast.class.getDeclaredField("instance");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @Test
    public void silencingAnAlarmWithTheAccountsPasswordIsAcknowledged() throws Exception {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The server logs its requests here, so the sent command can be checked.
        server.setLog(new PrintStream(sent, true, "UTF-8"));
        Fragment untreated = messageCentre(0).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = untreated.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && shown(list.findViewHolderForAdapterPosition(0).itemView).contains("1号楼3层烟感报警")));
        // The silence button on the first untreated alarm opens the password dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivXiaoYin).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPassword)).setText("demo123");
        password.findViewById(R.id.btnOk).performClick();
        assertTrue(waitFor(() -> windows().contains("您的操作已成功")));
        // the command names the alarm's measuring point
        assertTrue(sent.toString("UTF-8"), sent.toString("UTF-8").matches("(?s).*switch_control\\?\\S*pointId=41\\b.*"));
    }
}
