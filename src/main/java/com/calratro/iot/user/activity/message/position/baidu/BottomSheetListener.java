/*
 * Shows the activity's location button and zoom card while its step bottom sheet is collapsed, and
 * hides them while the sheet is dragged, settling or expanded.
 */
package com.calratro.iot.user.activity.message.position.baidu;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class BottomSheetListener extends BottomSheetBehavior.BottomSheetCallback {

    final BaiduBusRouteActivity activity;

    BottomSheetListener(BaiduBusRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any other state, such as hidden, leaves visibility unchanged.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.locationFab.setVisibility(View.VISIBLE);
            activity.zoomCard.setVisibility(View.VISIBLE);
        } else if (newState == BottomSheetBehavior.STATE_DRAGGING
                || newState == BottomSheetBehavior.STATE_SETTLING
                || newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.locationFab.setVisibility(View.GONE);
            activity.zoomCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
