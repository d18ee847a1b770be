/*
 * Sets the full-screen activity's date label as the user moves between pages of its ViewPager,
 * leaving it blank on some pages and showing today's date on the rest.
 */
package com.calratro.iot.user.activity.index.smartfire;

import android.support.v4.view.ViewPager;

import com.calratro.iot.user.util.DateUtils;

class FireBoxPageChangeListener implements ViewPager.OnPageChangeListener {

    final FireBoxPowerFullScreenActivity activity;

    FireBoxPageChangeListener(FireBoxPowerFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The page is read from activity.viewPager's current item. Pages 0 and 5 get an empty label
     * and every other page gets DateUtils.getToday().
     */
    @Override
    public void onPageSelected(int position) {
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.dateText.setText("");
        } else if (activity.viewPager.getCurrentItem() == 5) {
            activity.dateText.setText("");
        } else {
            activity.dateText.setText(DateUtils.getToday());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
