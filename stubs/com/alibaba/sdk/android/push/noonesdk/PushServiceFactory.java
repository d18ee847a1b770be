// Stand-in for the push SDK com.alibaba.sdk.android.push, a host service no registry serves: it keeps
// what it is given (device registration, aliases, account) on this device and calls each callback with it.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();

    /**
     * Does nothing here, unlike the SDK, whose init sets push up before getCloudPushService is
     * used.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** Keeps the registration, aliases and account of this device and answers with them. */
    static class LocalPushService implements CloudPushService {
        private String deviceId;
        private final Set<String> aliases = new LinkedHashSet<>();
        private String account;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            // The id comes from ANDROID_ID or a dashless random UUID and the callback runs at
            // once, unlike the SDK, which registers with its server and answers later.
            if (deviceId == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = androidId != null ? androidId : UUID.randomUUID().toString().replace("-", "");
            }
            if (callback != null) {
                callback.onSuccess(deviceId);
            }
        }

        @Override
        public synchronized String getDeviceId() {
            return deviceId;
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (alias == null || alias.trim().isEmpty()) {
                if (callback != null) {
                    callback.onFailed("ILLEGAL_ALIAS", "alias is blank");
                }
                return;
            }
            synchronized (this) {
                aliases.add(alias);
            }
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            synchronized (this) {
                if (alias == null) {
                    aliases.clear();
                } else {
                    aliases.remove(alias);
                }
            }
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (account == null || account.trim().isEmpty()) {
                if (callback != null) {
                    callback.onFailed("ILLEGAL_ACCOUNT", "account is blank");
                }
                return;
            }
            synchronized (this) {
                this.account = account;
            }
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String old;
            synchronized (this) {
                old = account;
                account = null;
            }
            if (callback != null) {
                callback.onSuccess(old);
            }
        }
    }
}
