/*
 * When a row's document download starts or resumes, shows the row's progress bar and blocks
 * further report taps.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.view.View;

import com.downloader.OnStartOrResumeListener;

class DownloadStartListener implements OnStartOrResumeListener {
    final MaintenanceRecordAdapter.ViewHolder holder;

    DownloadStartListener(MaintenanceRecordAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStartOrResume() {
        holder.downloadProgressBar.setVisibility(View.VISIBLE);
        // Blocking taps stops a second download of the same file; PdfDownloadListener makes the
        // button clickable again on completion or error.
        holder.reportButton.setClickable(false);
    }
}
