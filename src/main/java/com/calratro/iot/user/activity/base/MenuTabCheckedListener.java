/*
 * Radio-group listener that forwards the checked button's id to MenuListTabActivity.onTabChanged;
 * RadioGroup passes -1 when the check is cleared.
 */
package com.calratro.iot.user.activity.base;

import android.widget.RadioGroup;

/**
 * 菜单标签
 */
class MenuTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MenuListTabActivity activity;

    MenuTabCheckedListener(MenuListTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.onTabChanged(checkedId);
    }
}
