/*
 * Click handler that closes the given TimingDialog; TimingDialog attaches it to its confirm
 * button.
 */
package com.calratro.iot.user.widget.dialog;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {

    final TimingDialog dialog;

    ConfirmDismissListener(TimingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
