/*
 * Sends one file as a multipart/form-data POST, resuming from the uploaded length stored in
 * UploadInfo. run() checks the URL and the local file, compares the file's length with the
 * recorded size and seeks to the stored offset. It then writes a form header, the rest of the file
 * in buffer-sized pieces and a closing boundary. Before reporting start, progress, finish or
 * failure to the IListener, it sets the matching status on the shared info. cancel and pause set
 * flags that run() checks after each written piece and once more at the end; a cancel before run()
 * starts makes run() skip the upload entirely.
 */
package blq.ssnb.upanddownload.task;

import android.util.Log;

import blq.ssnb.upanddownload.listener.IListener;
import blq.ssnb.upanddownload.model.UploadInfo;
import blq.ssnb.upanddownload.util.FileUtil;
import blq.ssnb.upanddownload.util.TaskStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class UploadTask implements Runnable {
    /**
     * CRLF and HYPHENS build the multipart delimiters: each part opens with "--" plus the
     * boundary, and the body ends with "--" plus the boundary plus "--".
     */
    private static final String CRLF = "\r\n";
    private static final String HYPHENS = "--";
    /**
     * Set when cancel or pause arrives before run() has started; run() then does no network work.
     */
    private boolean isWaitingCancel;
    private boolean isCancel;
    private boolean isRunning;
    private boolean isPause;
    private String tag;
    private UploadInfo info;
    private IListener listener;
    private FileUtil fileUtil;

    public UploadInfo getInfo() {
        return info;
    }

    public UploadTask(UploadInfo info, IListener listener) {
        isWaitingCancel = false;
        isCancel = false;
        isRunning = false;
        isPause = false;
        this.info = info;
        this.tag = info.getTaskTag();
        this.listener = listener;
        this.fileUtil = new FileUtil();
    }

    @Override
    public void run() {
        // The same boundary text is used in startForm and endForm, so the opening and closing
        // delimiters match.
        String boundary = "----WebKitFormBoundary5rQVr6hMw7WBtmxv";
        String encoding = "UTF-8";
        // The part header names the form field "file" and uses the record's file name.
        String startForm = CRLF + HYPHENS + boundary + CRLF + "Content-Disposition: form-data; " +
                "name=\"file\";" + "filename=\"" + info.getFileName() + "\"" + CRLF +
                "Content-Type: " + "application/x-zip-compressed" + CRLF + CRLF;
        String endForm = CRLF + HYPHENS + boundary + HYPHENS + CRLF;


        // Set before the waiting-cancel check and never cleared, so a cancel from this point on
        // only sets isCancel and is acted on inside the loop.
        isRunning = true;

        // When skipped, only the closing report runs. It calls onPause for a pause, and stays
        // silent after a plain early cancel because cancel() already reported it.
        if (!isWaitingCancel) {

            // Url
            String url = info.getUrl();
            if (url.trim().isEmpty()) {
                fail("上传地址为空");
                return;
            }
            URL u;
            try {
                u = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                fail("Url转换失败");
                return;
            }


            // Connection
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) u.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                fail("打开连接失败");
                return;
            }


            // Upload file
            int fileSize = Long.valueOf(info.getSize()).intValue();
            // Both values are narrowed with Long.intValue, which keeps only the low 32 bits of the
            // size and offset.
            int uploadLen = Long.valueOf(info.getUploadLength()).intValue();
            File file = fileUtil.getFile(info.getFileDir(), info.getFileName());

            if (file == null) {
                fail("本地文件为空");
                return;
            }
            RandomAccessFile uploadFile;
            try {
                uploadFile = new RandomAccessFile(file, "rw");
            } catch (Exception e) {
                e.printStackTrace();
                fail("获取文件操作失败");
                return;
            }
            try {
                // Detects a replaced file: if the recorded size is 2000 but the file is now 1800
                // bytes, the task fails before any network work.
                if (uploadFile.length() != fileSize) {
                    fail("当前文件与原始文件不是同一文件");
                    closeFile(uploadFile);
                    return;
                }
                // After seeking, the read loop sends only the rest of the file. With size 1000000
                // and 400000 already uploaded, 600000 bytes are sent.
                uploadFile.seek(uploadLen);
            } catch (Exception e) {
                e.printStackTrace();
                fail("获取文件操作失败");
                closeFile(uploadFile);
                return;
            }


            // Config connection
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(5000);

                long fileLength = fileSize - uploadLen;
                // Counts the header, the footer and the file from the stored offset on, for example
                // 150 + 44 + 1000000 bytes from the start.
                long requestLength = startForm.getBytes(encoding).length
                        + endForm.getBytes(encoding).length
                        + fileLength;

                Map<String, String> headersMap = info.getHeaders().headersMap();
                for (String key : headersMap.keySet()) {
                    connection.setRequestProperty(key, headersMap.get(key));
                }

                // Set after the custom headers, so it replaces any Content-Length they carry.
                connection.setRequestProperty("Content-Length", requestLength + "");

                // The body is streamed in chunks of 51200 bytes instead of being buffered whole.
                connection.setChunkedStreamingMode(1024 * 50);
            } catch (Exception e) {
                e.printStackTrace();
                fail("配置请求参数错误");
                closeFile(uploadFile);
                return;
            }


            // Open connection
            try {
                // A failed connect is only printed; getOutputStream below tries to connect again
                // and reports the failure there.
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            OutputStream outputStream;
            try {
                outputStream = connection.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                fail("获取文件输出流失败");
                closeFile(uploadFile);
                return;
            }

            // Larger buffer for files with more than 1 MB left to send
            int bufferLen;
            // If 2 MB remain, the buffer is 10240 bytes; if 500 KB remain, it is 1024 bytes.
            if (fileSize - uploadLen > 1024 * 1024) {
                bufferLen = 1024 * 10;
            } else {
                bufferLen = 1024;
            }
            byte[] buffer = new byte[bufferLen];
            int len;

            // The status is set to RUNNING before onStart so the listener's database write stores
            // it.
            if (listener != null) {
                info.setStatus(TaskStatus.RUNNING.getStatus());
                listener.onStart(tag);
            }

            try {
                outputStream.write(startForm.getBytes("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
                fail("文件写入表单头部失败");
                closeFile(uploadFile);
                return;
            }


            while (true) {
                try {
                    len = uploadFile.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    fail("读取上传文件数据出错");
                    break;
                }

                // At end of file the footer is written and finish is reported before the server
                // response is read, so the response only gets logged. A zero-length file reaches
                // this branch at once, so the percentage below never divides by zero.
                if (len <= 0) {
                    try {
                        outputStream.write(endForm.getBytes("utf-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        fail("表单尾部写入失败");
                        break;
                    }
                    if (listener != null) {
                        info.setStatus(TaskStatus.FINISH.getStatus());
                        listener.onFinish(tag);
                    }

                    try {
                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        while ((line = br.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        Log.e("Log", "content:" + sb.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                try {
                    outputStream.write(buffer, 0, len);
                    uploadLen += len;
                    if (listener != null) {
                        info.setUploadLength(uploadLen);
                        // The multiplication uses 100L so it is done in long: with 250000 of
                        // 1000000 bytes sent, progress is 25.
                        listener.onProgress(tag, (int) (uploadLen * 100L / fileSize));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    fail("上传文件数据写入失败");
                    break;
                }


                // Cancel and pause are checked only after a piece is written, so up to one more
                // buffer is sent after the request.
                if (isCancel) {

                    break;
                }
            }

            // Runs after every exit from the loop, including failures that break out, so the
            // stream and the file are closed.
            try {
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
            closeFile(uploadFile);
        }

        // Pause is checked first because pause also sets isCancel. A cancel resets the uploaded
        // length to 0, so a later start sends the whole file again.
        if(isPause && listener!=null){
            listener.onPause(tag);

        }else if (isCancel && !isWaitingCancel && listener != null) {
            info.setStatus(TaskStatus.CANCEL.getStatus());
            info.setUploadLength(0);
            listener.onCancel(tag);
        }

    }

    /**
     * Only sets the status and notifies the listener; each caller returns or breaks and closes the
     * file itself.
     */
    private void fail(String error) {
        if (listener != null) {
            info.setStatus(TaskStatus.FAIL.getStatus());
            listener.onFail(tag, error);
        }
    }

    private void closeFile(RandomAccessFile file) {
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the task is not running and not paused, the cancel is reported at once. isWaitingCancel
     * is set whenever the task is not running, so a later run() skips the upload.
     */
    public void cancel() {
        // Set first so that a running loop sees it after its current piece.
        isCancel = true;
        if (!isRunning) {
            if (!isPause) {
                isWaitingCancel = true;
                if (listener != null) {
                    info.setStatus(TaskStatus.CANCEL.getStatus());
                    info.setUploadLength(0);
                    listener.onCancel(tag);
                }
            }
        }
        if (!isRunning) {
            isWaitingCancel = true;
        }
    }
    /**
     * Goes through cancel so a running upload stops after its next piece. Before run() starts,
     * isPause suppresses onCancel in cancel, and run() then skips the upload and reports onPause.
     */
    private void pause(){
        isPause = true;
        cancel();

    }
}
