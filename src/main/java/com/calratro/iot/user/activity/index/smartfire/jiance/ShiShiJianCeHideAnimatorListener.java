package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// 编辑区收起后
class ShiShiJianCeHideAnimatorListener extends AnimatorListenerAdapter {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeHideAnimatorListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Closing drops an edit that was not completed; the grid is reloaded from the cache on
        // the next open.
        if (activity.dynamicGridView.isEditMode()) {
            // If the panel closes during a drag, drag mode is left first. The buttons then return
            // to the closed state: complete hidden, close icon shown.
            activity.dynamicGridView.stopEditMode();
        }
        activity.completeButton.setVisibility(View.GONE);
        activity.closeIcon.setVisibility(View.VISIBLE);
    }

}
