/*
 * Hides the soft keyboard, using the drop-down menu as the view, when menuToggle reports close as
 * false; a true value does nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.hyg.dropdownmenu.DropDownMenu;

/**
 * 喷淋---菜单收起事件
 */
class SprayMenuToggleListener implements DropDownMenu.OnDefultMenuToggleListener {
    final Fragment_SimpleSpray spray;

    SprayMenuToggleListener(Fragment_SimpleSpray fragment_simpleSpray) {
        spray = fragment_simpleSpray;
    }

    @Override
    public void menuToggle(boolean close) {
        if (!close) {
            spray.hideKeyboard((View) spray.dropDownMenu);
        }
    }
}
