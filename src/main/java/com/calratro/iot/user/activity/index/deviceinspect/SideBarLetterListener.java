/*
 * Lets the alphabet side bar drive the ledger list. Picking a letter scrolls the list to the first
 * item in that letter's section. Touching the bar disables swipe-to-refresh until the touch ends,
 * so drags along the bar do not start a refresh.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.widget.SideBar;

/**
 * 首字母监听器
 */
class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {

    final DeviceLedgerActivity activity;

    SideBarLetterListener(DeviceLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String s) {
        // Blank input is ignored; for anything else, only the first character is used to find the
        // section.
        if (StringUtils.isBlank(s)) return;

        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        // A result of -1 means no item starts with that letter, and the list stays where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }

    @Override
    public void onTouchStart() {
        activity.swipeLayout.setEnabled(false);
    }

    @Override
    public void onTouchEnd() {
        activity.swipeLayout.setEnabled(true);
    }
}
