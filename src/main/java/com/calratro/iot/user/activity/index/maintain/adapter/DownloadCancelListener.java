/*
 * Receives the cancel callback of a row's document download; it keeps that row's holder, and its
 * callback body is empty.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import com.downloader.OnCancelListener;

class DownloadCancelListener implements OnCancelListener {
    final MaintenanceRecordAdapter.ViewHolder holder;

    DownloadCancelListener(MaintenanceRecordAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
    }
}
