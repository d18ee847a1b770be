/*
 * Click handler for Fragment_FireHost2's gateway switch view: it passes the click to
 * onGatewaySwitchClick first, then gives the view the selected-menu background.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.R;

/**
 * 切换按钮点击监听，点击后设置选中背景
 */
class FireHost2ClickListener implements View.OnClickListener {

    final Fragment_FireHost2 host;

    FireHost2ClickListener(Fragment_FireHost2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.onGatewaySwitchClick(v);
        host.gatewaySwitchView.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
    }
}
