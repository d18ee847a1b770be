/*
 * Deletes this app's Huawei HMS push token on its own thread, which PushManager.unregisterHms
 * starts; the app ID passed to HmsInstanceId.deleteToken is looked up under the key client/app_id.
 */
package com.calratro.iot.user.util.push;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * 华为推送Token删除线程
 */
class HmsTokenDeleteThread extends Thread {

    final PushManager pushManager;
    final Context context;

    HmsTokenDeleteThread(PushManager pushManager, Context context) {
        this.pushManager = pushManager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String appId = com.huawei.agconnect.a.a_2.a(context).c("client/app_id");
            HmsInstanceId.getInstance(context).deleteToken(appId, "");
        } catch (ApiException e) {
        }
    }
}
