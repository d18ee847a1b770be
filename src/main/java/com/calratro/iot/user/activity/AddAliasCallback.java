/*
 * Logs the result of adding a push alias through the Alibaba push SDK's CommonCallback: the
 * returned string at debug level on success, the error code and message at error level on failure.
 */
package com.calratro.iot.user.activity;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 增加别名用回调
 */
class AddAliasCallback implements CommonCallback {

    final MainActivity activity;

    AddAliasCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        Log.d("push-aliyun", "add alias " + s + " success\n");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.e("push-aliyun", "add alias failed" +
                "errorCode: " + errorCode + ", errorMsg:" + errorMessage +
                "\n");
    }
}
