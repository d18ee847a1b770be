/*
 * Push-service callback for alias removal that only writes a debug log under "push-aliyun".
 * Failures log the error code and message, and neither outcome changes state or retries.
 */
package com.calratro.iot.user.activity.base;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

class RemoveAliasCallback implements CommonCallback {

    final BaseCompatActivity activity;

    RemoveAliasCallback(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        Log.d("push-aliyun", "onSuccess remove alias success\n");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d("push-aliyun", "onFailed remove alias failed.errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
    }

}
