// Stand-in for the download library com.downloader (no registry serves it): written from its
// callers, it downloads over HTTP with okhttp and reports on the main thread.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    /** A download of url into dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
