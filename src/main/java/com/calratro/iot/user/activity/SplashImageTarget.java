/*
 * Glide target whose only effect is recording key_cache_splash_img_down_success as true in prefs
 * when the loaded drawable is non-null. The drawable itself is neither displayed nor kept here.
 */
package com.calratro.iot.user.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 启动页图片下载回调
 *
 */
class SplashImageTarget extends SimpleTarget<Drawable> {

    final MainActivity activity;

    SplashImageTarget(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.onSplashLoaded(drawable, transition);
    }

    public void onSplashLoaded(Drawable resource, Transition<? super Drawable> transition) {
        // A null resource leaves the flag unchanged, and nothing here ever sets it false.
        if (resource != null) {
            this.activity.getPrefs().saveBoolean("key_cache_splash_img_down_success", true);
        }
    }
}
