/*
 * Click listener tied to one Fragment_FireHost2; the clicked view is passed unchanged to
 * onGatewaySwitchClick, and the fragment's searchView field is read only after that call returns,
 * so it must be set by then.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.R;

/**
 * Forwards gateway-switch clicks to the fragment, then marks the search view as the selected menu.
 */
class FireHost2SearchSelectedClickListener implements View.OnClickListener {
    final Fragment_FireHost2 host;
    FireHost2SearchSelectedClickListener(Fragment_FireHost2 host){
        this.host=host;
    }

    @Override
    public void onClick(View v) {
        host.onGatewaySwitchClick(v);
        // Runs after onGatewaySwitchClick, so this background replaces any the handler set.
        host.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
    }
}
