/*
 * Runnable that, when run, adds the held TextView to the CTextView parent and then attaches the
 * held Animation to it, so the view is already in the parent by the time its animation is set.
 */
package com.calratro.iot.user.widget;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 将文本视图加入父布局并为其设置动画
 */
/* package */ class AddViewAnimationRunnable implements Runnable {
    final com.calratro.iot.user.widget.CTextView parent;
    final TextView view;
    final android.view.animation.Animation animation;

    AddViewAnimationRunnable(com.calratro.iot.user.widget.CTextView parent, TextView view, android.view.animation.Animation animation) {
        this.parent = parent;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        parent.addView(view);
        view.setAnimation(animation);
    }
}
