// Stand-in for the push SDK com.heytap.msp.push, a host service no registry serves.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerID);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);
}
