/*
 * ViewPager listener that, on each page selection, stores the new position in the popup and
 * refreshes its indicator. When the popup has an image loader, it then calls a on it with the
 * popup and the position.
 */
package com.calratro.iot.user.widget;

import android.support.v4.view.ViewPager;


/**
 * 切换图片时更新当前位置和指示器
 */
 class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MyImageViewerPopupView popupView;
    ImagePageChangeListener(MyImageViewerPopupView myImageViewerPopupView) {
        this.popupView = myImageViewerPopupView;
    }
    @Override
    public void onPageSelected(int position) {
        popupView.currentPosition = position;
        popupView.updateIndicator();
        if (popupView.imageLoader != null) {
            popupView.imageLoader.a(popupView, position);
        }
    }
}
