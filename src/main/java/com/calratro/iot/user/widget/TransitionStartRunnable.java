/*
 * Runnable that starts the popup's show transition. It begins a delayed transition on the
 * photoView's parent that combines bounds, transform and image-matrix changes. It then resets the
 * photoView's translation, sets FIT_CENTER and calls d.a with the container's width and height, so
 * the transition animates these changes. It also starts the background color animation, and
 * TransitionEndListener hands display over to the pager when the transition ends.
 */
package com.calratro.iot.user.widget;

import android.support.transition.ChangeBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.c.d;

/* package */ class TransitionStartRunnable implements Runnable {
    final MyImageViewerPopupView popupView;

     TransitionStartRunnable(MyImageViewerPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        // beginDelayedTransition must come before the view changes below: it captures the current
        // state and then animates to whatever is set before the next frame.
        TransitionManager.beginDelayedTransition((ViewGroup) popupView.photoView.getParent(), new TransitionSet()
                .setDuration(com.lxj.xpopup.b_2.d())
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .setInterpolator(new FastOutSlowInInterpolator())
                .addListener(new TransitionEndListener(this)));
        popupView.photoView.setTranslationY(0);
        popupView.photoView.setTranslationX(0);
        popupView.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        d.a(popupView.photoView, popupView.photoViewContainer.getWidth(), popupView.photoViewContainer.getHeight());
        // Starts the background animation in the same pass, so it runs alongside the transition.
        popupView.animateBackgroundColor(popupView.photoViewContainer.a);
    }
}
