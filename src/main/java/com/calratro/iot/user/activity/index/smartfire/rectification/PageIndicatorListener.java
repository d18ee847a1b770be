/*
 * Keeps the details activity's picture counter in step with the banner. Only page selection
 * updates the counter; the scroll callbacks do nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification;

import android.support.v4.view.ViewPager;

import java.util.Locale;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final RectificationNoticeDetailsActivity activity;


    PageIndicatorListener(RectificationNoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so 1 is added; selecting the third of five pages shows "3/5".
        activity.picNumText.setText(String.format(Locale.CHINA, "%d/%d", position + 1, activity.banner.getPageSize()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
