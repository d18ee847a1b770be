/*
 * Links the letter side bar to Fragment_DevicesList. While a finger is on the bar, the
 * swipe-refresh layout is disabled so that drags along the bar cannot start a refresh; it is
 * enabled again when the touch ends.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.widget.SideBar;

/**
 * 设备列表树 - 侧边栏被点击事件监听
 */
class DevicesListSideBarListener implements SideBar.OnTouchingLetterChangedListener {

    final Fragment_DevicesList fragment;

    DevicesListSideBarListener(Fragment_DevicesList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchStart() {
        fragment.swipeLayout.setEnabled(false);
    }

    @Override
    public void onTouchEnd() {
        fragment.swipeLayout.setEnabled(true);
    }

    @Override
    public void onLetterSelected(String letter) {
        if (StringUtils.isBlank(letter)) {
            return;
        }
        // Only the first character of the letter is used. A result of -1 from the adapter means no
        // section starts with it, and the list then stays where it is.
        int position = fragment.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            fragment.listView.setSelection(position);
        }
    }

}
