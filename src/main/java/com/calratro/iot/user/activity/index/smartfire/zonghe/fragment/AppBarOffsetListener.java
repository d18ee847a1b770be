/*
 * Turns the fragment's swipe-to-refresh on while the app bar's vertical offset stays above minus
 * 20 dp (near fully expanded) and off once it scrolls further, and does nothing once the fragment
 * is detached.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.fragment;

import android.support.design.widget.AppBarLayout;

import com.calratro.iot.user.util.DensityUtils;

/**
 * 滑动配置
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final Fragment_Process fragment;

    AppBarOffsetListener(Fragment_Process fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragment.getActivity() == null || !fragment.isAdded())
            return;
        if (verticalOffset > -DensityUtils.dp2px(fragment.getActivity(), 20.0F)) {
            fragment.swipeLayout.setEnabled(true);
        } else {
            fragment.swipeLayout.setEnabled(false);
        }
    }
}
