// Stand-in for the push SDK com.alibaba.sdk.android.push, a host service no registry serves: it keeps
// what it is given (device registration, aliases, account) on this device and calls each callback with it.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
