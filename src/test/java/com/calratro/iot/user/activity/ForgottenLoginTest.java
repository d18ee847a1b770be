/*
 * Walks the forgotten-account and forgotten-password flows from the login screen against a
 * StubServer whose log is captured in memory. sendCode types the phone number, asks for a code and
 * pulls the code out of the server's log line. fromLogin, next and nextIntent move from screen to
 * screen by building the activity the app asked to start, with the intent it used. waitFor drives
 * the main looper and real time until a condition holds. The password test also proves that a
 * wrong code is refused and that the new password logs in.
 */
package com.calratro.iot.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calratro.iot.user.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forgotten account and the forgotten password, from the login screen, with the code that the
 * stand-in "sends" to the phone (it writes it to its log).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ForgottenLoginTest {

    /** demo01's phone number in the stand-in's data (stubs/server-data/app/users.json). */
    private static final String PHONE = "13800000000";
    /**
     * Static because the server's log stream is set once per class; sendCode resets it, so a match
     * sees only the newest code.
     */
    private static final ByteArrayOutputStream SMS = new ByteArrayOutputStream();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Auto-flush makes each log line reach the buffer as soon as it is written.
        server.setLog(new PrintStream(SMS, true, "UTF-8"));
        // Port 0 picks a free port; the returned root is the address the app reads.
        System.setProperty("iot.server.root", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("iot.server.root");
    }

    @Test
    public void theAccountsOfAVerifiedPhoneAreListed() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetAccount, ForgetAccountActivity.class);
        type(forget, R.id.edVerificationCode, sendCode(forget));
        forget.findViewById(R.id.btnConfirm).performClick();

        Activity accounts = next(AccountActivity.class);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        // The list fills after the server answers, so the check waits for exactly one row.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertEquals("demo01", ((TextView) list.getChildAt(0).findViewById(R.id.tvLoginName)).getText().toString());
    }

    @Test
    public void aVerifiedPhoneSetsANewPasswordThatLogsIn() throws Exception {
        Activity forget = fromLogin(R.id.tvForgetPassword, ForgetPasswordActivity.class);
        type(forget, R.id.edLoginName, "demo01");
        String code = sendCode(forget);
        type(forget, R.id.edPassword, "new-pass1");
        type(forget, R.id.edRePassword, "new-pass1");
        // Appending a digit makes the code wrong, e.g. "4821" becomes "48210", so the screen must
        // refuse it with the expected toast before the real code is tried.
        type(forget, R.id.edVerificationCode, code + "0");
        forget.findViewById(R.id.btSetPassword).performClick();
        assertTrue(waitFor(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast())));

        type(forget, R.id.edVerificationCode, code);
        forget.findViewById(R.id.btSetPassword).performClick();
        // A successful reset finishes the screen.
        assertTrue(waitFor(forget::isFinishing));

        // A fresh login screen with the new password must lead to the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "demo01");
        type(login, R.id.password, "new-pass1");
        login.findViewById(R.id.sign_in_button).performClick();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Opens the login screen, taps the link and opens the screen it starts. */
    private static <T extends Activity> T fromLogin(int link, Class<T> type) throws InterruptedException {
        // A new login screen is built each time; clicking the link queues the intent that next()
        // then takes.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(link).performClick();
        return next(type);
    }

    /** Types demo01's phone number, asks for a code and answers the code the stand-in logged. */
    private static String sendCode(Activity screen) throws InterruptedException {
        SMS.reset();
        type(screen, R.id.edPhoneNum, PHONE);
        screen.findViewById(R.id.tvSendCode).performClick();
        // Group 1 captures the digits after "verification code" in the server's line for this
        // phone.
        Pattern sent = Pattern.compile("SMS to " + PHONE + ": verification code (\\d+)");
        Matcher[] found = new Matcher[1];
        // The matcher is stored through a one-element array because the lambda cannot assign a
        // local; it is kept so its group can be read after the wait.
        assertTrue(waitFor(() -> (found[0] = sent.matcher(SMS.toString())).find()));
        // Also waits for the toast, so the app has handled the server's answer before the code is
        // typed.
        assertTrue(waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        return found[0].group(1);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = nextIntent();
        // The started activity must be the expected one before it is built with the same intent
        // and its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Taking the next started activity removes it from the queue, so each intent is read once.
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms of looper time, plus 20 ms of real sleep for background threads;
        // false on time-out.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return false;
    }
}
