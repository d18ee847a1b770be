/*
 * Receives result callbacks from the OPPO (Heytap) push SDK once PushManager.registerOppo passes
 * it to HeytapPushManager.register; every handler body is empty, so result codes, the register ID
 * and push status are all discarded.
 */
package com.calratro.iot.user.util.push;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO推送callback接口
 */
class HeytapCallback implements ICallBackResultService {

    final PushManager manager;

    HeytapCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRegister(int code, String registerID) {
    }
    @Override
    public void onUnRegister(int i) {

    }
    @Override
    public void onGetPushStatus(int i, int i1) {

    }
    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }
    @Override
    public void onSetPushTime(int i, String s) {

    }
}
