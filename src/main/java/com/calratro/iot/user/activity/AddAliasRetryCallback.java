/*
 * Logs the result of an alias-add request through the push SDK's CommonCallback, writing the
 * returned string on success and the error code (s) and message (s1) on failure under the
 * push-aliyun tag.
 */
package com.calratro.iot.user.activity;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 增加别名用回调
 */
class AddAliasRetryCallback implements CommonCallback {

    final MainActivity activity;

    AddAliasRetryCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        Log.d("push-aliyun", "add alias " + s + " success\n");
    }

    @Override
    public void onFailed(String s, String s1) {
        Log.e("push-aliyun", "add alias failed" +
                "errorCode: " + s + ", errorMsg:" + s1 +
                "\n");
    }
}
