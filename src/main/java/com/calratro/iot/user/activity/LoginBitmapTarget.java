/*
 * Glide target that receives the loaded avatar bitmap, shows it in the login screen's logoView and
 * passes the same bitmap to FileUtils.saveBitmap with the activity as context.
 */
package com.calratro.iot.user.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calratro.iot.user.util.FileUtils;

/**
 * 显示头像
 *
 */
class LoginBitmapTarget extends SimpleTarget<Bitmap> {

    final LoginActivity activity;

    LoginBitmapTarget(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        showAvatar(bitmap, transition);
    }

    /**
     * The transition argument is ignored, so the bitmap is set directly without animation.
     */
    public void showAvatar(Bitmap resource, Transition<? super Bitmap> transition) {
        activity.logoView.setImageBitmap(resource);
        FileUtils.saveBitmap(activity, resource);
    }
}
