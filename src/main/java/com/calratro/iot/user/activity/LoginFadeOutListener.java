/*
 * At the end of an animation, sets loginForm GONE when visible is true and shows it otherwise.
 */
package com.calratro.iot.user.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画事件
 *
 */
class LoginFadeOutListener extends AnimatorListenerAdapter {

    final LoginActivity activity;
    final boolean visible;

    LoginFadeOutListener(LoginActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This is the inverse of the flag, so the same flag here and in LoginFadeInListener leaves
        // exactly one of the form and the progress shown.
        this.activity.loginForm.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
