/*
 * Starts the app as a launcher would and follows it through its screens, printing what each one
 * shows. start() reads the manifest and loads the application class and the launcher activity
 * without initialising them. If either fails to load, it stops early. Otherwise it starts a
 * StubServer on a free port, puts its root in the iot.server.root system property and runs the
 * nested Screens class through JUnitCore. Screens then walks the activities the app starts by
 * itself, answering permission requests as granted. For each screen it prints the visible texts,
 * any showing dialog and the latest toast, and writes a PNG.
 */
package com.calratro.iot.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not one of the tests):
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 * <p>
 * Starts the server stand-in on 127.0.0.1, points the app at it ({@code iot.server.root}), then
 * starts the app as Android does, under Robolectric: the application class of the manifest, then
 * its launcher activity. Prints the texts each screen shows, writes a PNG of it (target/start.png,
 * then target/start-2.png, ...) and follows the app to the next activity it starts by itself.
 */
public class StartApp {

    /**
     * Attribute that holds every name read from the manifest: the application class, activity
     * classes, actions and categories.
     */
    private static final String ANDROID = "android:name";

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the command has to run from the module
        // root.
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        String pkg = manifest.getAttribute("package");
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        // Robolectric cannot start without the manifest's classes: check them first.
        for (String name : new String[]{application.getAttribute(ANDROID), launcherOf(application)}) {
            // Manifest names that begin with a dot are relative to the package, e.g. ".App" in
            // package "a.b" becomes "a.b.App".
            String className = name.startsWith(".") ? pkg + name : name;
            try {
                // The false argument loads the class without running its static initialisers;
                // LinkageError covers classes that exist but fail to link.
                Class.forName(className, false, getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                System.out.println(className + " does not compile yet: the app is not started.");
                // Returns instead of failing, so the command ends green when the classes are
                // absent; an empty launcher name also ends here, because Class.forName("") throws.
                return;
            }
        }
        StubServer stub = new StubServer();
        stub.setLog(System.out);
        // Port 0 lets the server pick a free port; the root it returns is what the app reads from
        // the system property.
        String root = stub.start(0);
        System.setProperty("iot.server.root", root);
        System.out.println("server stand-in at " + root);
        try {
            // Screens runs as a separate JUnit run so that Robolectric builds its sandbox from the
            // manifest's application; its failures are printed in full before the assertion
            // reports them.
            Result result = new JUnitCore().run(Screens.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            assertTrue("the app failed to start", result.wasSuccessful());
        } finally {
            // Runs even when Screens fails, so the port is freed and later runs in the same JVM do
            // not see a stale root.
            stub.stop();
            System.clearProperty("iot.server.root");
        }
    }

    /** The activity whose intent filter holds MAIN and LAUNCHER. */
    private static String launcherOf(Element application) {
        NodeList activities = application.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            String filters = "";
            // Collects the android:name of every element under the activity, each followed by a
            // space, so action and category names are matched across all of the activity's intent
            // filters together.
            NodeList names = activity.getElementsByTagName("*");
            for (int j = 0; j < names.getLength(); j++) {
                filters += ((Element) names.item(j)).getAttribute(ANDROID) + " ";
            }
            // The trailing space keeps a longer name that starts with the same text from matching.
            if (filters.contains("android.intent.action.MAIN ") && filters.contains("android.intent.category.LAUNCHER ")) {
                return activity.getAttribute(ANDROID);
            }
        }
        // No launcher found gives an empty name, which start() then fails to load.
        return "";
    }

    /** Runs under Robolectric with the manifest's application; started by {@link #start()}. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screens {

        @Test
        public void followTheApp() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("the manifest names no launcher activity", next);
            // Stops after six screens or when the previous screen started nothing within the wait.
            for (int screen = 1; next != null && screen <= 6; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Waiting before printing lets the screen reach the state it settles in, with any
                // dialog or toast it raises.
                next = waitForNextActivity(app, activity);
                System.out.println("== screen " + screen + ": " + type.getName());
                printTexts(activity.getWindow().getDecorView());
                // Only a dialog that is still showing is printed.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("-- dialog:");
                    printTexts(dialog.getWindow().getDecorView());
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
                }
                // Screen 1 writes start.png, screen 2 start-2.png, and so on, so each run
                // overwrites the files of the last.
                writePng(activity.getWindow().getDecorView(), new File("target", screen == 1 ? "start.png" : "start-" + screen + ".png"));
            }
        }

        /**
         * Lets the app run on by itself (its clock, its background work) until it starts an
         * activity; a person allows the permissions it asks for.
         */
        private static Intent waitForNextActivity(Application app, Activity activity) throws InterruptedException {
            // Holds the last request already answered, so the same request is not granted again on
            // every round.
            ShadowActivity.PermissionsRequest allowed = null;
            // Up to 200 rounds of 100 ms of looper time plus 30 ms of real sleep for background
            // threads, about 20 seconds of app clock.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != allowed) {
                    allowed = request;
                    System.out.println("-- allowed: " + String.join(", ", request.requestedPermissions));
                    // Granting on the application's shadow makes later permission checks pass
                    // before the activity is told the result.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents without a component are taken from the queue and skipped, and the wait
                // goes on.
                if (next != null && next.getComponent() != null) {
                    return next;
                }
                Thread.sleep(30);
            }
            // Null ends the walk in followTheApp.
            return null;
        }

        private static void printTexts(View view) {
            // A hidden view is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String kind = view instanceof EditText ? "EditText" : view instanceof Button ? "Button" : "TextView";
                // The text wins; the hint is printed only for an empty field.
                if (text.getText().length() > 0) {
                    System.out.println(kind + ": " + text.getText());
                } else if (text.getHint() != null && text.getHint().length() > 0) {
                    System.out.println(kind + " hint: " + text.getHint());
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        private static void writePng(View view, File file) throws Exception {
            // A view that was never laid out has zero width or height, which createBitmap rejects,
            // so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            // Draws real pixels because Screens runs in native graphics mode.
            view.draw(new Canvas(bitmap));
            // Creates the target folder when it does not exist yet.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("image: " + file.getPath());
        }
    }
}
