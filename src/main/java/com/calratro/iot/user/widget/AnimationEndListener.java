/*
 * Animator end callback for a NestedTouchScrollingLayout. On end it calls notifyState(1) on the
 * layout and clears the layout's currentAnimator unless the inherited canceled flag is set. It
 * then runs the end action, if one was given.
 */
package com.calratro.iot.user.widget;

import android.animation.Animator;
import android.support.annotation.NonNull;

/* package */ class AnimationEndListener extends com.calratro.iot.user.widget.NestedTouchScrollingLayout.AnimatorEndAdapter {
     final com.calratro.iot.user.widget.NestedTouchScrollingLayout layout;
    final Runnable endAction;
    AnimationEndListener(com.calratro.iot.user.widget.NestedTouchScrollingLayout layout, Runnable endAction) {
        this.layout = layout;
        this.endAction=endAction;
    }
    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        layout.notifyState(1);
        if (!canceled) {
            layout.currentAnimator = null;
        }
        if (endAction != null) {
            endAction.run();
        }
    }
};
