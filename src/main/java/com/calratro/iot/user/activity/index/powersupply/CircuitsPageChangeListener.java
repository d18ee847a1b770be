/*
 * Drives the circuits screen's temperature page indicator from its ViewPager. Scrolling passes the
 * live offset, and selecting a page resets the offset to 0.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.support.v4.view.ViewPager;

class CircuitsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ElecMonitorCircuitsActivity activity;

    CircuitsPageChangeListener(ElecMonitorCircuitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 toward 1 between position and the next page, so the indicator
        // moves smoothly during a drag.
        activity.tempIndicator.setScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.tempIndicator.setScroll(position, 0F);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
