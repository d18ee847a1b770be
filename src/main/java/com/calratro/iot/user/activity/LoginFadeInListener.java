/*
 * At the end of an animation, shows loginProgress when visible is true and sets it GONE when
 * false.
 */
package com.calratro.iot.user.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画事件
 *
 */
class LoginFadeInListener extends AnimatorListenerAdapter {

    final LoginActivity activity;
    final boolean visible;

    LoginFadeInListener(LoginActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE releases the view's space in the layout.
        this.activity.loginProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
