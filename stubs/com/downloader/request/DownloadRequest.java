// Stand-in for the download library com.downloader (no registry serves it): written from its
// callers, it downloads over HTTP with okhttp and reports on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** One download: fetched on a worker thread into a temp file, moved into place when complete. */
public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId = IDS.incrementAndGet();
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.startListener = listener;
        return this;
    }

    /**
     * The listener is dropped in this stub, so no pause callback is ever made, unlike
     * PRDownloader, which keeps the listener and calls it when the download is paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * The listener is dropped here too, so no cancel callback is ever made, unlike PRDownloader,
     * which calls it when the download is cancelled.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        });
        return downloadId;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private void download(final OnDownloadListener listener) {
        if (startListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    startListener.onStartOrResume();
                }
            });
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        Response response = null;
        try {
            response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                final Error error = new Error();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
                return;
            }
            final long total = response.body().contentLength();
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (progressListener != null) {
                        final Progress progress = new Progress(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (final IOException e) {
            temp.delete();
            final Error error = new Error();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
