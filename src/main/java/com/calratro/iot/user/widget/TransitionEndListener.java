/*
 * Transition listener that finishes the popup's show transition. At the end it makes the pager
 * visible, hides the single photoView, refreshes the indicator, sets the container's b to false
 * and calls onShowTransitionEnd. It reaches the popup through the TransitionStartRunnable that
 * created it.
 */
package com.calratro.iot.user.widget;

import android.support.annotation.NonNull;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.view.View;

/* package */ class TransitionEndListener extends TransitionListenerAdapter {
	final TransitionStartRunnable startRunnable;

	TransitionEndListener(TransitionStartRunnable startRunnable) {
		this.startRunnable = startRunnable;
	}

	@Override
	public void onTransitionEnd(@NonNull Transition transition) {
		startRunnable.popupView.pager.setVisibility(View.VISIBLE);
		startRunnable.popupView.photoView.setVisibility(View.INVISIBLE);
		startRunnable.popupView.updateIndicator();
		startRunnable.popupView.photoViewContainer.b = false;
		startRunnable.popupView.onShowTransitionEnd();
	}
}
