/*
 * Passes the clicked view unchanged to the fragment's onSearchClick; the listener holds nothing
 * but the fragment reference.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

/**
 * Opens the host search menu.
 */
class FireHost2SearchClickListener implements View.OnClickListener {

    final Fragment_FireHost2 fragment;

    FireHost2SearchClickListener(Fragment_FireHost2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSearchClick(v);
    }
}
