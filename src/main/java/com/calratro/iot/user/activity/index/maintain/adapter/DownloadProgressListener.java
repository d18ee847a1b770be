/*
 * Turns a document download's byte counts into a whole percentage and shows it on the row's
 * progress bar.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

class DownloadProgressListener implements OnProgressListener {
    final MaintenanceRecordAdapter.ViewHolder holder;

    DownloadProgressListener(MaintenanceRecordAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying before dividing keeps integer precision; 250 of 1000 bytes gives 25000 /
        // 1000 = 25.
        long percent = (progress.currentBytes * 100) / progress.totalBytes;
        holder.downloadProgressBar.setProgress((int) percent);
    }
}
