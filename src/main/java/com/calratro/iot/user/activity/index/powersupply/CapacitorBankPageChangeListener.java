/*
 * Keeps the capacitor-bank page indicator in step with the ViewPager. It passes the fractional
 * offset while the user drags and snaps to offset 0 once a page is selected.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.support.v4.view.ViewPager;

class CapacitorBankPageChangeListener implements ViewPager.OnPageChangeListener {
    final ElecMonitorCircuitsCapacitorBankActivity activity;

    CapacitorBankPageChangeListener(ElecMonitorCircuitsCapacitorBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pageIndicator.setScroll(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Selection resets the offset to 0, so the indicator rests exactly on the chosen page.
        activity.pageIndicator.setScroll(position, 0F);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
