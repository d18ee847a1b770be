/*
 * Starts one StubServer for the whole class and publishes its root as the iot.server.root system
 * property before any activity is built. It then runs the splash screen and a failed login under
 * Robolectric. Both tests advance the paused main looper in 100 ms steps, with short real sleeps
 * so that work on other threads can finish and post back. waitForNextActivity and the toast loop
 * each give up after 200 such steps.
 */
package com.calratro.iot.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app against the server stand-in: splash, login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

    /**
     * Shared by every test in the class; it is created in startServer and stopped in stopServer.
     */
    private static StubServer server;

    /** An account of the stand-in's data (stubs/server-data/app/users.json). */
    private static final String ACCOUNT = "demo01";

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("iot.server.root", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not reach a stopped server.
        System.clearProperty("iot.server.root");
    }

    @Test
    public void newInstallShowsTheSplashThenTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A person who allowed what the splash asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs the splash through create, start and resume and makes it visible; its title
        // must then read the app_name string.
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tvTitle)).getText().toString());

        Intent next = waitForNextActivity(app);
        assertNotNull("the splash opened nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheAppsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = logIn(ACCOUNT, "wrong-password");

        // Runs at most 200 rounds of idle, about 20 s of looper time, while waiting for the login
        // reply's toast. The assertion below fails if no toast came.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        // A wrong password must neither start another screen nor finish the login.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    private static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    /** Lets the app's clock and background work run until it starts an activity. */
    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component are skipped. getNextStartedActivity has already taken
            // them off the queue, so they are not seen again.
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // idleFor moves the main looper's clock on by 100 ms and runs whatever falls due. The 30
        // ms real sleep gives background threads time to post their results before the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(30);
    }
}
