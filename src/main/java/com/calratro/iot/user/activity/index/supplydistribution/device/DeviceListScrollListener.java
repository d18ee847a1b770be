/*
 * Keeps a floating section header over the device list in step with scrolling. When a touch scroll
 * starts it hides the keyboard. On each scroll it sets the header text to the first letter of the
 * top section's sort key and pushes the header up as the next section's first row reaches it. It
 * reads the adapter's section mapping, writes the fragment's title layout and catalog text, and
 * records the top item in selectedPosition.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.vo.DeviceVO;

import java.util.Locale;

/**
 * 设备列表 - 滚动监听器
 */
class DeviceListScrollListener implements AbsListView.OnScrollListener {
    final Fragment_Device_List fragment;

    DeviceListScrollListener(Fragment_Device_List fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 开始触摸滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                fragment.hideKeyboard(view);
                break;
            default:
                break;
        }
    }

    /**
     * 滚动中（实时浮出头部并且有推挤效果）
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With an empty adapter there are no sections to map, so the header is left unchanged.
        if (fragment.deviceAdapter.getCount() == 0) {
            return;
        }
        int section = fragment.deviceAdapter.getSectionForPosition(firstVisibleItem);
        // This is the first row of the section holding the item just below the top one; it equals
        // firstVisibleItem + 1 only when that item starts a new section, which is the case that
        // drives the push effect below.
        int nextSecPosition = fragment.deviceAdapter.getPositionForSection(fragment.deviceAdapter.getSectionForPosition(firstVisibleItem + 1));
        if (firstVisibleItem != fragment.selectedPosition) {
            int position = fragment.deviceAdapter.getPositionForSection(section);
            if (position < 0) {
                return;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
            params.topMargin = 0;
            fragment.titleLayout.setLayoutParams(params);
            DeviceVO item = (DeviceVO) fragment.deviceAdapter.getItem(position);
            if (item != null && StringUtils.isNotBlank(item.getSortKey())) {
                try {
                    String ch = item.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                    Log.d("device_catalog", "onScroll--" + ch);
                    fragment.catalogText.setText(ch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = fragment.titleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.titleLayout.getLayoutParams();
                if (bottom < titleHeight) {
                    // The margin is negative: a header 40 px tall and a top row whose bottom sits
                    // at 25 px give a topMargin of -15, sliding the header up.
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    fragment.titleLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        fragment.titleLayout.setLayoutParams(params);
                    }
                }
            }
        }
        // Stored so the header text above is reset only after the top item changes.
        fragment.selectedPosition = firstVisibleItem;
    }
}
