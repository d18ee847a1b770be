/*
 * Cancel-style click handler that hides the soft keyboard for the clicked view, then dismisses the
 * activity's feedbackDialog, which must already exist.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final BaseCompatActivity activity;

    DismissPopupClickListener(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftInput(v);
        activity.feedbackDialog.dismiss();
    }
}
