/*
 * Push-service callback for account unbinding that only writes debug logs under "push-aliyun",
 * including the error code and message on failure. It changes no state and does not retry.
 */
package com.calratro.iot.user.activity.base;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class UnbindAccountCallback implements CommonCallback {
    final BaseCompatActivity activity;
    UnbindAccountCallback(BaseCompatActivity activity){
        this.activity = activity;
    }
    /**
     * 解绑账号成功回调
     */
    @Override
    public void onSuccess(String s) {
        Log.d("push-aliyun", "onSuccess unbind account success\n");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d("push-aliyun", "onFailed unbind account failed.errorCode: " +  errorCode + ", errorMsg:" + errorMessage + "\n");
    }
}
