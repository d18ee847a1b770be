// Stand-in for the push SDK com.alibaba.sdk.android.push, a host service no registry serves: it keeps
// what it is given (device registration, aliases, account) on this device and calls each callback with it.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void addAlias(String alias, CommonCallback callback);

    /** A null alias removes every alias. */
    void removeAlias(String alias, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
