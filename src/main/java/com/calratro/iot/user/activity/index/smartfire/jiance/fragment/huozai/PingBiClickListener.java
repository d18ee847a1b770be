/*
 * Opens the fragment's pop menu at the clicked view, then gives gatewaySwitchView the selected
 * drop-down background while that menu is in use.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.calratro.iot.user.R;

class PingBiClickListener implements View.OnClickListener {
    final Fragment_SsjcHuoZai_PingBi fragment;

    PingBiClickListener(Fragment_SsjcHuoZai_PingBi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPopMenu(view);
        fragment.gatewaySwitchView.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
    }
}
