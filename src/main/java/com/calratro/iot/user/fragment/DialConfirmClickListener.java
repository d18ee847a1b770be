/*
 * Holds the Fragment_Message that owns the prompt and hands every tap, whatever view was tapped,
 * to its confirmAlarmAndDial; it keeps no state of its own.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

/**
 * Confirms the 119 prompt: submits the alarm confirmation and opens the dialer.
 */
class DialConfirmClickListener implements View.OnClickListener {
    final Fragment_Message fragment;

    DialConfirmClickListener(final Fragment_Message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmAlarmAndDial();
    }
}
