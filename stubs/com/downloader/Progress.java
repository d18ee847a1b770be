// Stand-in for the download library com.downloader (no registry serves it): written from its
// callers, it downloads over HTTP with okhttp and reports on the main thread.
package com.downloader;

/** Bytes received so far and the whole size (-1 when the server did not say). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
