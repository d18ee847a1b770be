/*
 * Logs the outcome of binding the account to the push service through the SDK's CommonCallback,
 * ignoring the response text on success and logging the error code and message on failure.
 */
package com.calratro.iot.user.activity;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 绑定账号用回调
 */
class BindAccountCallback implements CommonCallback {

    final MainActivity activity;

    BindAccountCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Log.d("push-aliyun", "bind account success\n");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("push-aliyun", "bind account failed.errorCode: " + errorCode
                + ", errorMsg:" + errorMessage);
    }
}
