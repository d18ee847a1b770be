/*
 * Receives the pause callback of a row's document download; it keeps that row's holder, and its
 * callback body is empty.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import com.downloader.OnPauseListener;

class DownloadPauseListener implements OnPauseListener {
    final MaintenanceRecordAdapter.ViewHolder holder;

    DownloadPauseListener(MaintenanceRecordAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPause() {
    }
}
