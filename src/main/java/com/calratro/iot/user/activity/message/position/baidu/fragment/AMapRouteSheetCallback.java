/*
 * Keeps the route fragment's location button and zoom card visible only while the route-plan
 * bottom sheet is collapsed, and hides both while it is dragged, settling or expanded.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * 地图方案数据列表面板状态回调
 */
class AMapRouteSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Its locationButton and zoomCard are read directly on each state change, so both must exist
     * before the sheet can move.
     */
    final FragmentAMapRoute route;

    AMapRouteSheetCallback(FragmentAMapRoute route) {
        this.route = route;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any other state, such as hidden, matches neither branch and leaves both views as they
        // were.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            route.locationButton.setVisibility(View.VISIBLE);
            route.zoomCard.setVisibility(View.VISIBLE);
        } else if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_EXPANDED) {
            route.locationButton.setVisibility(View.GONE);
            route.zoomCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}
