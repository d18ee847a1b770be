/*
 * Keeps a pinned group header in step with the device list as it scrolls. On each scroll it asks
 * the fragment's adapter which section the first visible row belongs to. When the first visible
 * row changes, it shows that section's index letter in the header and resets the header's offset.
 * When the row just below is the first row of the next section, it moves the header up with a
 * negative top margin so the incoming group pushes it out. The first visible position is kept in
 * the fragment's scrollPosition field between calls, and the keyboard is hidden when a touch
 * scroll starts.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.Locale;

/**
 * 监听设备列表在滚动过程中索引字母的变更及分组标题的偏移、显示，用于实现分组标题固定在列表顶部不随列表一起滚动的功能
 */
class DeviceListScrollListener implements AbsListView.OnScrollListener {

    final Fragment_DevicesList fragment;

    DeviceListScrollListener(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指在屏幕上滑动时的滚动
                fragment.hideKeyboard(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty adapter has no sections to look up, so the header is left untouched.
        if (fragment.adapter.getCount() == 0) {
            return;
        }
        int sectionIndex = fragment.adapter.getSectionForPosition(firstVisibleItem);
        int nextPosition = firstVisibleItem + 1;
        // This equals nextPosition only when the row below the first visible one starts its own
        // section, meaning a new group is about to reach the top.
        int nextSectionPosition = fragment.adapter.getPositionForSection(fragment.adapter.getSectionForPosition(nextPosition));
        // The letter lookup and margin reset run only when the first visible row changed since the
        // last callback, so repeated calls at the same position skip them.
        if (firstVisibleItem != fragment.scrollPosition) {
            int position = fragment.adapter.getPositionForSection(sectionIndex);

            // Returning here also skips the scrollPosition update at the end, so the next callback
            // tries again.
            if(position<0)
                return;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
            // The header goes back to the top whenever a new row becomes first; the push step
            // below may shift it again in the same call.
            lp.topMargin = 0;
            fragment.titleLayout.setLayoutParams(lp);
            DeviceVO deviceVO = fragment.adapter.getItem(position);
            if (deviceVO != null) {
                if(StringUtils.isNotBlank(deviceVO.getSortKey())){
                    try {
                        // Only the first character of the sort key is shown, upper-cased with the
                        // Chinese locale, e.g. a key "beijing" shows "B".
                        String temp = deviceVO.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                        Log.d("device_catalog", "onScroll--" + temp);
                        fragment.catalogText.setText(temp);//索引字母更新
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (nextSectionPosition == nextPosition) { // 下一组头部会出现在第一位显示
            View firstChildView = view.getChildAt(0);
            if (firstChildView != null) {
                int titleHeight = fragment.titleLayout.getHeight();
                int bottom = firstChildView.getBottom();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
                if (bottom < titleHeight) {
                    // Example: a 40 px header and a first row ending at 25 px give a margin of
                    // -15, moving the header 15 px up as the next group's header slides under it.
                    float pushedDistance = bottom - titleHeight;
                    lp.topMargin = (int) pushedDistance;
                    fragment.titleLayout.setLayoutParams(lp);
                } else {
                    // The layout params are reapplied only when the margin is not already 0, so no
                    // new layout is requested on every scroll frame.
                    if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        fragment.titleLayout.setLayoutParams(lp);
                    }
                }
            }
        }
        // Kept for the change check at the top of the next callback.
        fragment.scrollPosition = firstVisibleItem;
    }

}
