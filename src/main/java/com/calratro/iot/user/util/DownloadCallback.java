/*
 * An OkHttp callback that streams a response body into directory/fileName in 2048-byte chunks and
 * reports progress, success or failure to the listener. FileDownloader.download creates it and
 * passes it to enqueue, so these methods run on an OkHttp worker thread, not the main thread.
 */
package com.calratro.iot.user.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback  implements Callback {
    final FileDownloader downloader;
    final FileDownloader.DownloadListener listener;
    final String directory;
    final String fileName;

    DownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener, String directory, String fileName) {
        this.downloader = downloader;
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // 下载失败
        listener.onError(error);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        // 储存下载文件的目录
        File dir = new File(directory);
        // The directory is created before the status check, so it exists even when the download
        // then fails.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        try {
            is = response.body().byteStream();
            // The status is checked before the output file is opened, so a non-2xx response
            // reaches onError without creating or truncating the file.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            long total = response.body().contentLength();
            long current = 0;

            // Opening the stream replaces any existing file with the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                current += len;
                fos.write(buf, 0, len);
                // Progress in percent, e.g. 1024 of 4096 bytes gives 25; onProgress is called
                // once for every chunk read.
                int progress = (int)(100 * (current * 1.0f / total));
                listener.onProgress(progress);
            }
            fos.flush();
            // 下载完成
            listener.onSuccess(file);

        } catch (Exception e) {
            // Exceptions thrown by the listener's own onProgress or onSuccess also land here and
            // are passed to onError.
            listener.onError(e);
        } finally {
            // Close failures are ignored; the file is closed only after onSuccess has returned.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

}
