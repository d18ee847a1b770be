/*
 * Reacts to the collapsing header's scroll. It first forwards each offset to every listener the
 * activity registered, then sets the toolbar title, back icon and status bar color from how far
 * the header has moved. scrollRange is the header height minus the action bar height. A 40dp
 * margin marks a middle band of the scroll where the title and icon are hidden and the status bar
 * follows the gradient.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe;

import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;

import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.StatusBarUtils;

/**
 * AppBarLayout位移监听器：转发位移并更新标题、返回图标与状态栏颜色
 */
class HeaderOffsetListener implements android.support.design.widget.AppBarLayout.OnOffsetChangedListener {
    final SmartFireGeneralInfoActivity activity;

    HeaderOffsetListener(SmartFireGeneralInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(activity.offsetListeners != null){
            for(AppBarLayout.OnOffsetChangedListener listener : activity.offsetListeners){
                listener.onOffsetChanged(appBarLayout, verticalOffset);
            }
        }
        int actionbarHeight = activity.getSupportActionBar() != null ? activity.getSupportActionBar().getHeight() : 0;
        int scrollRange = activity.headerLayout.getHeight() - actionbarHeight;
        int offsetTop = DensityUtils.dpToPx(activity, 40f);
        // verticalOffset is zero when the header is expanded and grows negative as it collapses.
        // Example with scrollRange 300 and a margin of 120px: offset -150 passes both tests (150 >
        // 120), so the title and icon are hidden. Offset -200 leaves 100, which is not above 120,
        // so the else branch runs.
        if (verticalOffset < -offsetTop && scrollRange + verticalOffset > offsetTop) {
            activity.setTitle("");
            activity.setToolbarNavigationIcon((Drawable) null);
            activity.updateStatusBarColor(verticalOffset);
        } else {
            activity.setTitle(R.string.title_menu_smart_fire_zonghe);
            activity.setToolbarNavigationIcon(ContextCompat.getDrawable(activity, R.drawable.ic_nav_back_white));
            // In the else branch, an offset past the margin means the header is nearly collapsed,
            // so the content scrim color is used; otherwise the header is nearly expanded and the
            // color follows the gradient.
            if (verticalOffset <= -offsetTop) {
                StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.bg_generalinfo_header_contentscrim), 0);
            }else{
                activity.updateStatusBarColor(verticalOffset);
            }
        }
    }
}
