/*
 * Closes the message dialog, clearing selectedNotify first so that no notification stays selected
 * once the dialog is gone.
 */
package com.calratro.iot.user.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Fragment_Message fragment;

    DismissClickListener(final Fragment_Message fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedNotify = null;
        fragment.dismissDialog();
    }
}
