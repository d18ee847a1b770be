package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// 编辑区展开后
class ShiShiJianCeShowAnimatorListener extends AnimatorListenerAdapter {

    final ShiShiJianCeActivity activity;

    ShiShiJianCeShowAnimatorListener(ShiShiJianCeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Not editing yet: the panel can be closed, there is nothing to complete.
        activity.completeButton.setVisibility(View.GONE);
        // This is the same state the hide listener leaves behind, so both opening and closing end
        // with the close icon showing.
        activity.closeIcon.setVisibility(View.VISIBLE);
    }

}
