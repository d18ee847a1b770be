/*
 * Transition listener for the end of an image transition. It calls the popup's j, hides the pager
 * and shows the single photoView. It then resets both views' scale to 1 and hides the placeholder
 * view.
 */
package com.calratro.iot.user.widget;

import android.support.annotation.NonNull;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.view.View;

/* package */ class ImageTransitionEndListener extends TransitionListenerAdapter {
    final MyImageViewerPopupView popupView;
    ImageTransitionEndListener(MyImageViewerPopupView myImageViewerPopupView) {
        this.popupView=myImageViewerPopupView;
    }
    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        popupView.j();
        popupView.pager.setVisibility(View.INVISIBLE);
        popupView.photoView.setVisibility(View.VISIBLE);
        // Scale is reset on both the pager and photoView, so the next time either is shown it
        // starts unscaled.
        popupView.pager.setScaleX(1f);
        popupView.pager.setScaleY(1f);
        popupView.photoView.setScaleX(1f);
        popupView.photoView.setScaleY(1f);
        popupView.placeholderView.setVisibility(View.INVISIBLE);
    }
}
