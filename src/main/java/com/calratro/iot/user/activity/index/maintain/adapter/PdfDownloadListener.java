/*
 * Ends a row's document download. It restores the report button and hides the progress bar, then
 * opens the saved file in the PDF viewer or reports failure. The adapter is reached through the
 * holder's outer reference.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import android.view.View;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

class PdfDownloadListener implements OnDownloadListener {
    final MaintenanceRecordAdapter.ViewHolder holder;
    final String filePath;

    PdfDownloadListener(MaintenanceRecordAdapter.ViewHolder holder, String filePath) {
        this.holder = holder;
        // Despite its name, this field holds the bare download file name (record id plus
        // extension), which openPdf resolves inside the document directory.
        this.filePath = filePath;
    }

    @Override
    public void onDownloadComplete() {
        // This undoes the start listener's block, so the row can be tapped again once the download
        // ends.
        holder.reportButton.setClickable(true);
        holder.outer.showToast("下载完成！");
        holder.downloadProgressBar.setVisibility(View.GONE);
        // Only a .pdf name is opened; other downloaded types stay on disk and a later tap finds
        // them locally.
        if (filePath.endsWith(".pdf")) {
            holder.outer.openPdf(filePath);
        } else {
            holder.outer.showToast("文件类型暂不支持！");
        }
    }

    @Override
    public void onError(Error error) {
        holder.reportButton.setClickable(true);
        // Resetting to 0 means the next download on this row starts from an empty bar rather than
        // the last reached percentage.
        holder.downloadProgressBar.setProgress(0);
        holder.downloadProgressBar.setVisibility(View.GONE);
        holder.outer.showToast("下载失败！");
    }
}
