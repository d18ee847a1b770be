package com.calratro.iot.user.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务工具
 */
public class ServiceUtil {

    /**
     * Whether a service of this app with the given simple class name (for example
     * "MessageService") is running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || serviceName == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so no limit can leave out one of this
        // app's.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            String className = info.service.getClassName();
            // Matches the full class name or a dotted suffix: "MessageService" matches
            // "com.x.MessageService" but not "com.x.OtherMessageService".
            if (context.getPackageName().equals(info.service.getPackageName())
                    && (className.equals(serviceName) || className.endsWith("." + serviceName))) {
                return true;
            }
        }
        return false;
    }
}
