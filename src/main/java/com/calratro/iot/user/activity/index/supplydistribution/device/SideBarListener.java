/*
 * Links the letter side bar to the device list. While a finger is on the side bar, the swipe
 * layout is disabled so a drag cannot start pull-to-refresh. A selected letter scrolls the list to
 * the adapter's first position for it.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.widget.SideBar;

class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final Fragment_Device_List listFragment;

    SideBarListener(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onTouchStart() {
        listFragment.swipeLayout.setEnabled(false);
    }

    @Override
    public void onTouchEnd() {
        listFragment.swipeLayout.setEnabled(true);
    }

    @Override
    public void onLetterSelected(String s) {
        if (StringUtils.isBlank(s)) {
            return;
        }
        // 该字母首次出现的位置
        int position = listFragment.deviceAdapter.getPositionForSection(s.charAt(0));
        // -1 means the adapter has no position for that letter, so the list stays where it is.
        if (position != -1) {
            listFragment.listView.setSelection(position);
        }
    }
}
