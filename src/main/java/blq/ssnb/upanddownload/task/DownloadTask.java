/*
 * Downloads one file over HTTP into info's directory and reports each stage to the listener under
 * the task tag. run() measures the bytes already on disk and asks for the rest with a Range
 * header. It then chooses from the response code whether to resume, restart from zero or treat the
 * file as complete. The body is copied into a RandomAccessFile while DownloadLength, the status
 * and a whole-number percentage are updated. cancel() may be called from another thread and is
 * honoured before connecting and between buffer writes.
 */
package blq.ssnb.upanddownload.task;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import blq.ssnb.upanddownload.listener.IListener;
import blq.ssnb.upanddownload.model.DownloadInfo;
import blq.ssnb.upanddownload.util.TaskStatus;

import com.calratro.iot.user.util.http.HttpUtil;

/**
 * Runnable that fetches the file with a GET, resuming from the bytes already on disk when the
 * server honours a Range request, and reports each stage to the listener. The URL goes through
 * HttpUtil's server setting (iot.server.root) like every request of the app.
 */
public class DownloadTask implements Runnable {
    private final DownloadInfo info;
    private final IListener listener;
    /**
     * Written by cancel() on another thread and read in the copy loop, so it is volatile to keep
     * the loop from missing the change.
     */
    private volatile boolean cancelled;

    public DownloadTask(DownloadInfo info, IListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        String tag = info.getTaskTag();
        if (cancelled) {
            return;
        }
        if (info.getUrl() == null || info.getUrl().trim().isEmpty()) {
            fail("下载地址为空");
            return;
        }
        File file = new File(info.getFileDir(), info.getFileName());
        // A missing file or a directory counts as 0 bytes, so no Range header is sent and the
        // download starts fresh.
        long done = file.isFile() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpUtil.resolve(info.getUrl())).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // 416 with bytes on disk means the server has nothing past the requested offset. The
            // local file is then taken as complete, with its own length as the size.
            if (code == 416 && done > 0) {
                info.setSize(done);
                info.setDownloadLength(done);
                info.setStatus(TaskStatus.FINISH.getStatus());
                listener.onFinish(tag);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail("下载失败:" + code);
                return;
            }
            // A plain 200 means the server ignored the Range header and is sending the whole file,
            // so writing restarts at offset 0.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            // Content-Length covers only what is still sent. For example, 1000 bytes on disk and a
            // 206 with length 500 give a total of 1500. An unknown length (-1) turns off size and
            // progress reporting.
            long total = connection.getContentLength() < 0 ? -1 : done + connection.getContentLength();
            if (total > 0) {
                info.setSize(total);
            }
            info.setStatus(TaskStatus.RUNNING.getStatus());
            listener.onStart(tag);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Truncating to done drops stale bytes when a 200 restarted the file. Without it,
                // a shorter new body would leave old data at the end.
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int len;
                int lastProgress = -1;
                while ((len = in.read(buffer)) > 0) {
                    // Checked after a read but before the write, so the buffer just read is
                    // discarded. The streams close through try-with-resources and the connection
                    // through finally.
                    if (cancelled) {
                        info.setStatus(TaskStatus.CANCEL.getStatus());
                        listener.onCancel(tag);
                        return;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    info.setDownloadLength(done);
                    if (total > 0) {
                        // For example, 750 of 1500 bytes gives 50. Listeners hear only when the
                        // integer percentage changes, so there are at most about 101 calls however
                        // small the reads are.
                        int progress = (int) (done * 100L / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(tag, progress);
                        }
                    }
                }
            }
            info.setStatus(TaskStatus.FINISH.getStatus());
            listener.onFinish(tag);
        } catch (Exception e) {
            // Any failure, including timeouts, write errors and a bad URL, ends as onFail. The
            // message falls back to the exception's toString when it has none.
            fail(e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The FAIL status is set before the listener runs, so a listener that reads info already sees
     * the failure.
     */
    private void fail(String error) {
        info.setStatus(TaskStatus.FAIL.getStatus());
        listener.onFail(info.getTaskTag(), error);
    }
}
