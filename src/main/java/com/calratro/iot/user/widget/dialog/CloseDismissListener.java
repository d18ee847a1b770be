/*
 * Click handler that closes the given TimingDialog; TimingDialog attaches it to its close image.
 */
package com.calratro.iot.user.widget.dialog;

import android.view.View;

class CloseDismissListener implements View.OnClickListener {

    final TimingDialog dialog;

    CloseDismissListener(TimingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
