// Stand-in for the push SDK com.heytap.msp.push, a host service no registry serves: it registers
// on devices of that maker and calls the callback with the registration.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static final int CODE_OK = 0;

    private static ICallBackResultService callback;
    private static String registerId;

    /** Push of this kind runs only on that maker's phones. */
    public static boolean isSupportPush() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus");
    }

    /** Registers and tells the callback the registration id (this device's id). */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        // Reports ANDROID_ID at once; the real SDK reports its push service's id later.
        registerId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (callback != null) {
            callback.onRegister(CODE_OK, registerId);
        }
    }

    public static void unRegister() {
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(CODE_OK);
        }
    }
}
