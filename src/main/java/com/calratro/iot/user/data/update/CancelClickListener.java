/*
 * Handles the download dialog's negative button: closes it, schedules the package file for
 * deletion at VM exit, sets cancelled and notifies onCancelled.
 */
package com.calratro.iot.user.data.update;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class CancelClickListener implements DialogInterface.OnClickListener {

    final AppUpdater owner;

    CancelClickListener(AppUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //删除升级包
        new File(Environment.getExternalStorageDirectory(), owner.resolveFileName(owner.url)).deleteOnExit();
        owner.cancelled = true;
        if (owner.listener != null) {
            owner.listener.onCancelled();
        }
    }
}
