// Stand-in for the push SDK cn.jpush (JPushInterface), a host service no registry serves: it keeps
// whether push is set up and which screen is in front; messages come in as broadcasts to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String resumedScreen;

    /**
     * Does nothing here, unlike the SDK, which starts push.
     */
    public static void init(Context context) {
    }

    /** Notes that the screen came to the front. */
    public static void onResume(Context context) {
        resumedScreen = context.getClass().getName();
    }

    /** Notes that the screen left the front. */
    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedScreen)) {
            resumedScreen = null;
        }
    }
}
