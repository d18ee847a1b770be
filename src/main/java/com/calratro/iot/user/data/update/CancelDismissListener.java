/*
 * Responds to the download dialog being cancelled: dismisses it, sets the updater's cancelled flag
 * and calls onCancelled, leaving the package file untouched.
 */
package com.calratro.iot.user.data.update;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {

    final AppUpdater owner;

    CancelDismissListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        owner.cancelled = true;
        if (owner.listener != null) {
            owner.listener.onCancelled();
        }
    }
}
