package com.android.third.downloader.dowload;

import java.io.File;

/**
 * Progress of one download, identified by its tag.
 */
public interface OnDownload {

    /**
     * @param progress percent done, 0 to 100
     */
    void onDownloading(String tag, int progress);

    /**
     * Gets the file instead of a tag; the file identifies the download.
     */
    void onDownloadFinished(File file);
}
