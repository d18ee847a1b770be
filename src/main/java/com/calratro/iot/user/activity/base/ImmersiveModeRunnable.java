/*
 * Runnable that reapplies the activity window's system UI flags. Each run replaces the whole
 * visibility value rather than adding to the current one.
 */
package com.calratro.iot.user.activity.base;

import android.os.Build;

class ImmersiveModeRunnable implements Runnable {

    final BaseCompatActivity activity;

    ImmersiveModeRunnable(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 隐藏导航栏；KitKat 起同时全屏并启用沉浸模式
        int mUiOptions = 2;
        // The larger value applies only from KitKat on; older releases keep the smaller value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUiOptions = 2054;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(mUiOptions);
    }

}
