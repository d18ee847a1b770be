/*
 * Requests the Huawei HMS push token on its own thread, which PushManager.registerHms starts, so
 * the synchronous token call stays off the caller's thread; the app ID is looked up under the key
 * client/app_id.
 */
package com.calratro.iot.user.util.push;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * 华为推送Token获取线程
 */
class HmsTokenFetchThread extends Thread {

    final PushManager pushManager;
    final Context context;

    HmsTokenFetchThread(PushManager pushManager, Context context) {
        this.pushManager = pushManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String appId = com.huawei.agconnect.a.a_2.a(context).c("client/app_id");
            String token = HmsInstanceId.getInstance(context).getToken(appId, "");
            // The token only goes to the log under PushManager's tag; nothing here stores it or
            // hands it back.
            Log.i(pushManager.tag, "get token:" + token);
        } catch (ApiException e) {
            // An ApiException ends the thread after it is logged, with no retry.
            Log.e(pushManager.tag, "get token failed, " + e);
        }
    }
}
