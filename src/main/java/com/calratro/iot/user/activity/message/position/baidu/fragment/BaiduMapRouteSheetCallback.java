/*
 * Keeps the Baidu route fragment's location button and zoom card visible only while the route-plan
 * bottom sheet is collapsed, and hides both while it is dragged, settling or expanded.
 */
package com.calratro.iot.user.activity.message.position.baidu.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

/**
 * 百度地图方案数据列表面板状态回调
 */
class BaiduMapRouteSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Its locationFab and zoomCard are read directly on each state change, so both must exist
     * before the sheet can move.
     */
    final FragmentBaiduMapRoute route;

    BaiduMapRouteSheetCallback(FragmentBaiduMapRoute route) {
        this.route = route;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Any other state, such as hidden, matches neither branch and leaves both views untouched.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            route.locationFab.setVisibility(View.VISIBLE);
            route.zoomCard.setVisibility(View.VISIBLE);
        } else if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING || newState == BottomSheetBehavior.STATE_EXPANDED) {
            route.locationFab.setVisibility(View.GONE);
            route.zoomCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
