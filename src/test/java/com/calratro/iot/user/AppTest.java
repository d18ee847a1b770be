package com.calratro.iot.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.calratro.iot.user.activity.LoginActivity;
import com.calratro.iot.user.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that start where a person starts: the server stand-in runs on loopback with
 * its seed data, the app points at it, and each test begins logged in as demo01 through the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start(0) takes a free port and returns the server's root URL. The app reads that URL
        // from this property.
        System.setProperty("iot.server.root", server.start(0));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that a later class does not reach a stopped server.
        System.clearProperty("iot.server.root");
    }

    /** FileProvider caches each authority's folders statically, and each test's app has folders of its own. */
    @Before
    public void forgetFileRoots() {
        // This reaches the private static field by its name "sCache" and empties it before every
        // test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Before
    public void logIn() throws Exception {
        signIn("demo01", "demo123");
        Intent next = nextStarted();
        assertNotNull("logging in opened nothing", next);
        // Logging in must lead straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Types the account and password into a new login screen and signs in. */
    protected static LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // This only clicks. The activity that follows is picked up by nextStarted.
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity as its opener does, with the intent's extras (null: none). */
    protected static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(app(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Only screens opened here are closed after the test. signIn's screen is not recorded.
        opened.add(screen);
        return screen.get();
    }

    /** The screens that open() started in this test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes the screens that the test opened, last first, so that their timers stop: a timer left running posts to the
     * main looper of a later test, even before that test's app is set up. A screen that fails to close is left.
     */
    @After
    public void closeScreens() {
        // Close the screens last first. A failure is printed, and the loop goes on so the
        // remaining screens still close.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                System.err.println("a screen did not close: " + e);
            }
        }
        // The list is static, so it must be emptied for the next test.
        opened.clear();
    }

    /** Lets the app's clock and background work run until the condition holds; false on time-out. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms looper time give 20 s of app time, and at least 4 s of real time.
        // The last check after the loop decides the result.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app starts, waiting for it; null if it starts none. */
    protected static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in the array the
        // first time it is seen.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void idle() throws InterruptedException {
        // Moving the main looper's clock 100 ms runs the due timers. The real sleep lets
        // background threads post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}
