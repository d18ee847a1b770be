/*
 * Receives download events for the message fragment: on success it opens the file, on error it
 * shows a failure toast, and either way it then hides the loading view; progress is ignored.
 */
package com.calratro.iot.user.fragment;

import java.io.File;

import com.calratro.iot.user.util.FileDownloader;

class DownloadCallback implements FileDownloader.DownloadListener {

    final Fragment_ReadMessage fragment;

    DownloadCallback(Fragment_ReadMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(File file) {
        fragment.openFile(file);
        fragment.hideLoading();
    }

    @Override
    public void onError(Exception e) {
        fragment.showToast("下载失败");
        fragment.hideLoading();
    }
}
