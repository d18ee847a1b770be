package com.calratro.iot.user.fragment;

import android.view.View;

/**
 * Reapplies the fragment's cached state when clicked.
 */
class RefreshClickListener implements View.OnClickListener {
    final Fragment_Message fragment;

    RefreshClickListener(final Fragment_Message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmAlarmAndDial();
    }
}
