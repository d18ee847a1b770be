/*
 * Drives the devices list from the letter side bar, and turns off the swipe layout for as long as
 * the bar is touched.
 */
package com.calratro.iot.user.activity.index.maintain;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.widget.SideBar;

class DevicesListSideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final DevicesListActivity activity;

    DevicesListSideBarListener(DevicesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchStart() {
        activity.swipeLayout.setEnabled(false);
    }

    @Override
    public void onTouchEnd() {
        activity.swipeLayout.setEnabled(true);
    }

    /**
     * 右侧字母选中事件
     */
    @Override
    public void onLetterSelected(String s) {
        if (StringUtils.isBlank(s)) {
            return;
        }
        // The first character is widened to its char code as the section value, so "B" looks up
        // section 66. A result of -1 means no section and leaves the list where it is.
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
