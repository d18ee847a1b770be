package com.calratro.iot.user.activity.index.powersupply;

import android.support.v4.view.ViewPager;

/**
 * 全屏曲线翻页监听。
 * The tab strip follows the pager by itself (SmartTabLayout.setViewPager), and every page takes
 * the chosen date from the sticky "event_refrsh" event, so turning a page needs no further work.
 */
class TransformerFullScreenPageListener implements ViewPager.OnPageChangeListener {

    final ElecMonitorTransformerFullScreenActivity activity;

    TransformerFullScreenPageListener(ElecMonitorTransformerFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
