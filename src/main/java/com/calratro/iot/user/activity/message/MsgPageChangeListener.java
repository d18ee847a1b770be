/*
 * Keeps MsgActivity's filter button in step with the ViewPager. The selected page is stored in
 * currentPage, which MsgItemChildClickListener also reads, and the button is hidden on page 0 or
 * for tab indexes 4, 8 and 9. Only page selection matters; the scroll callbacks are empty.
 */
package com.calratro.iot.user.activity.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.calratro.iot.user.R;
import com.calratro.iot.user.event.LabelHolder;

import org.greenrobot.eventbus.EventBus;

class MsgPageChangeListener implements ViewPager.OnPageChangeListener{
    final MsgActivity activity;
    MsgPageChangeListener(MsgActivity activity){this.activity = activity;}
    @Override
    public void onPageSelected(int i) {
        activity.currentPage = i;
        if (i == 0) {
            // 第一页时筛选按钮隐藏，否则显示
            activity.filterView.setVisibility(View.GONE);
        } else {
            // The index list matches the one used on tab taps, so both listeners agree on when the
            // button shows.
            if (activity.selectedIndex == 4 || activity.selectedIndex == 8||activity.selectedIndex == 9) {
                // 这些标签页不显示筛选按钮
                activity.filterView.setVisibility(View.GONE);
            } else {
                activity.filterView.setVisibility(View.VISIBLE);
            }

        }
        // Only index 4 reposts a label on a page change, and it uses the message_center_hint
        // string rather than the tab's name; other tabs keep whatever label was last posted.
        if (activity.selectedIndex == 4) {
            EventBus.getDefault().post(new LabelHolder(activity.getString(R.string.message_center_hint)));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
