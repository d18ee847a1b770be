/*
 * When the owning menu's popup closes, resets the anchor text view's background to the dropdown
 * menu drawable.
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.widget.PopupWindow;

import com.calratro.iot.user.R;

class PopMenuDismissListener implements PopupWindow.OnDismissListener {

    final PopMenuWindow popMenu;

    PopMenuDismissListener(PopMenuWindow popMenu) {
        this.popMenu = popMenu;
    }

    @Override
    public void onDismiss() {
        popMenu.anchorView.setBackgroundResource(R.drawable.dropdownmenu_menu_bg);
    }
}
