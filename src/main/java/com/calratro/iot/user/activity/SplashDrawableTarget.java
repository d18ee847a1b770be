/*
 * Glide target that passes the loaded drawable straight to MainActivity.setToolbarLogo.
 */
package com.calratro.iot.user.activity;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 标题栏图标
 *
 */
class SplashDrawableTarget extends SimpleTarget<Drawable> {

    final MainActivity activity;

    SplashDrawableTarget(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.onSplashLoaded(drawable, transition);
    }

    /**
     * The transition argument is ignored, so the logo is set without animation.
     */
    public void onSplashLoaded(Drawable drawable, Transition<? super Drawable> t) {
        activity.setToolbarLogo(drawable);
    }
}
