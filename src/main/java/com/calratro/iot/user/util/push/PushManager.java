/*
 * Selects and drives a vendor push service by phone ROM. register and unregister check RomChecker
 * for Xiaomi, Huawei, Vivo and then OPPO, and call the matching vendor method. Registration IDs
 * come from the shared PreferUtil, and the Xiaomi push tag comes from the cached user through
 * getPushTag. Huawei token work runs on HmsTokenFetchThread and HmsTokenDeleteThread, which log
 * under this instance's tag field, and getInstance shares one lazily created instance.
 */
package com.calratro.iot.user.util.push;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.RomChecker;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.UserVO;
import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.d_2;
import com.xiaomi.mipush.sdk.j;

import java.util.List;

public class PushManager {

    /**
     * Source of the stored vendor registration IDs, fetched from the bean factory once when the
     * instance is built.
     */
    private PreferUtil prefs;
    private static PushManager instance;
    /**
     * 日志标签
     */
    String tag = "push";

    private PushManager() {
        prefs = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
    }

    /**
     * Double-checked creation makes every caller after the first receive the same instance.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 推送注册
     */
    public void register(Context context) {
        // Checks run in this order and the first match wins; an OPPO ROM reaches an empty branch,
        // so no vendor registration happens there, although unregister does call unregisterOppo.
        if(RomChecker.isXiaomi()) // 小米
        {
            registerMi(context);
        }
        else if(RomChecker.isHuawei()) // 华为
        {
            registerHms(context);
        }
        else if(RomChecker.isVivo()) // VIVO
        {
            registerVivo(context);
        }
        else if(RomChecker.isOppo()) // OPPO 暂不支持
        {
        }
    }

    /**
     * 推送注销
     */
    public void unregister(Context context) {
        if (RomChecker.isXiaomi()) {
            unregisterMi(context);
        } else if (RomChecker.isHuawei()) {
            unregisterHms(context);
        } else if (RomChecker.isVivo()) {
            unregisterVivo(context);
        } else if (RomChecker.isOppo()) {
            unregisterOppo();
        }
    }

    /**
     * 小米推送注册
     */
    public void registerMi(Context context) {
        // Only the main app process runs this setup; any other process of the app skips all three
        // calls.
        if (shouldInit(context)) {
            j.a(context, "", "");
            String pushTag = getPushTag();
            j.b(context, prefs.getString("", ""), null);
            // A blank tag, meaning the user has neither a push tag nor an org ID, skips the tag
            // call.
            if(StringUtils.isNotBlank(pushTag)) {
                j.d(context, pushTag, null);
            }
        }
    }

    /**
     * 华为推送注册
     */
    public void registerHms(Context context) {
        // The token request runs on a new thread and this method returns at once; its outcome
        // reaches only the log.
        HmsTokenFetchThread thread = new HmsTokenFetchThread(this, context);
        thread.start();
    }

    /**
     * VIVO推送注册
     */
    public void registerVivo(Context context) {
        String regId = prefs.getString("", "");
        d_2.a(context).a();
        // Each state code reported back is passed to logStatus.
        d_2.a(context).a((state) -> logStatus(state));
        d_2.a(context).a(regId, null);
    }

    private void logStatus(int state) {
        Log.e(tag, "PushClient:" + state);
    }


    /**
     * OPPO推送注册
     */
    public void registerOppo(Context context) {
        // Registration is attempted only when the Heytap SDK reports that the device supports
        // push.
        if(HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(context, "", "",  new HeytapCallback(this));
        }
    }

    /**
     * 小米推送注销
     */
    public void unregisterMi(Context context) {
        String regId = prefs.getString("", "");
        String pushTag = getPushTag();
        j.c(context, regId, null);
        j.e(context, pushTag, null);
        j.g(context);
    }

    /**
     * 华为推送注销
     */
    private void unregisterHms(Context context) {
        // As with registration, deletion runs on a separate thread and this method does not wait
        // for it.
        HmsTokenDeleteThread thread = new HmsTokenDeleteThread(this, context);
        thread.start();
    }

    /**
     * VIVO推送注销
     */
    private void unregisterVivo(Context context) {
        String regId = prefs.getString("", "");
        d_2.a(context).b(regId, null);
    }

    /**
     * OPPO推送注销
     */
    private void unregisterOppo() {
        HeytapPushManager.unRegister();
    }

    /**
     * Returns the user's own push tag if it is not blank, otherwise the org ID as text, otherwise
     * an empty string; for example, a blank push tag with org ID 42 gives "42". UserCache must
     * hold a user, because getUser's result is used directly.
     */
    protected String getPushTag() {
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        String pushTag = "";
        if(StringUtils.isNotBlank(user.getPushTag())) {
            pushTag = user.getPushTag();
        } else if(user.getOrgId() != null) {
            pushTag += user.getOrgId().toString();
        }
        return pushTag;
    }

    /**
     * 是否运行在主进程
     */
    private boolean shouldInit(Context context) {
        // Searches the running processes for an entry with this PID and the application's main
        // process name, returning true only on such a match, so secondary processes of the app get
        // false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
