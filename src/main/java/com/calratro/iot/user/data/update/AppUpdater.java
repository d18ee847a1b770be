/*
 * Downloads an app update package behind a progress dialog and then hands the file to the system
 * installer. Building an AppUpdater shows the dialog at once and starts a DownloadThread. Messages
 * posted to the shared handler drive the rest: progress updates, error toasts, or dismissal
 * followed by installApk. The handler, the two cancel listeners and the download thread share the
 * progress, cancelled, url, fileName and listener fields. The static helpers format a version
 * summary and compare a file's MD5 with an expected hex string.
 */
package com.calratro.iot.user.data.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.vo.AppVersionVO;
import com.calratro.iot.user.widget.toast.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Locale;

public class AppUpdater {
    
    /**
     * Passed to startActivityForResult when the installer opens, so the activity can pick out that
     * result in onActivityResult.
     */
    public static final int REQUEST_CODE_INSTALL = 10001;
    private final String TAG = "AppCheckUpdate";

    public static final String LAST_CHECK_VER_KEY = "app_lastcheck_ver";
    public static final String LAST_CHECK_TIME_KEY = "app_lastcheck_time";

    /**
     * Message codes that UpdateHandler switches on; codes 11 and 12 are used as bare numbers in
     * the switch.
     */
    private static final int MSG_PROGRESS = 6;		//下载进度
    private static final int MSG_DONE = 8;			//下载完成

    private Dialog dialog;

    private ProgressBar progressBar;
    private TextView progressText;
    private Activity activity;

    /**
     * Percentage that the progress message copies into the bar and label; the handler reads it
     * when the message arrives, so it shows the latest value at that moment.
     */
    int progress = 0;
    String url;
    long fileSize;
    private String fileName;

    /**
     * Created during field initialization with the no-argument Handler constructor, so it binds to
     * the Looper of the thread that constructs AppUpdater and runs every message there.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * Set by either cancel listener and by a finished download, and read through isCancelled.
     */
    boolean cancelled = false;

    static class UpdateHandler extends android.os.Handler {

        /**
         * Held weakly so that queued messages do not keep the updater alive.
         */
        WeakReference<AppUpdater> ownerRef;

        UpdateHandler(AppUpdater owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppUpdater owner = ownerRef.get();
            switch (msg.what) {
                case MSG_PROGRESS:
                    owner.progressBar.setProgress(owner.progress);
                    owner.progressText.setText("进度：" + owner.progress + "%");
                    break;
                // Both failure codes close the dialog, show a failure toast and report onError;
                // they differ only in the toast text.
                case 11:
                    owner.dismissDialog();
                    ToastHelper.show(owner.activity, "没有找到资源，下载失败");
                    if (owner.listener != null) {
                        owner.listener.onError();
                    }
                    break;
                case 12:
                    owner.dismissDialog();
                    ToastHelper.show(owner.activity, "服务器连接异常，下载失败");
                    if (owner.listener != null) {
                        owner.listener.onError();
                    }
                    break;
                case MSG_DONE:
                    // Marks the updater as finished before installing, so isCancelled returns true
                    // after a completed download as well as after a cancel.
                    owner.cancelled = true;
                    owner.dismissDialog();
                    owner.installApk();
                default:
                    break;
            }
        }
    }

    UpdateListener listener;

    /**
     * The dialog is shown and the download thread started inside the constructor, so the caller
     * must be on the UI thread and needs no further call to begin.
     */
    public AppUpdater(Activity activity, String url, long fileSize, String fileName, UpdateListener listener) {
        this.activity = activity;
        this.url = url;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.listener = listener;
        cancelled = false;
        buildDialog();
        showDialog();
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogLightTheme);
        builder.setTitle("正在下载请稍候...");

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_upgrade_apk, null);

        progressText = (TextView) v.findViewById(R.id.progressCount_text);
        progressText.setText("进度：0");
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        progressBar.setIndeterminate(false);
        builder.setView(v);
        builder.setNegativeButton("取消下载", new CancelClickListener(this));
        // Covers dialog cancellation, which sets the same flag and callback as the button but
        // leaves the file alone.
        builder.setOnCancelListener(new CancelDismissListener(this));
        dialog = builder.create();
        // With back-press and outside-touch cancellation off, the negative button is the user's
        // way to stop the download.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //显示下载进度框并开始下载
    void showDialog() {

        dialog.show();

        // getIdentifier returns 0 when the theme has no title divider, so the lookup may yield
        // null; the check skips recoloring in that case.
        int driverId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View driverView = dialog.findViewById(driverId);
        if (driverView != null) {
            driverView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));//设置分割线的颜色
        }
        new DownloadThread(this).start();//创建子线程，用于从接口下载新版本的apk
    }

    //安装Apk
    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // onBeforeInstall fires before the installer intent is sent and onInstallStarted after,
        // letting the listener act on both sides of the hand-off.
        if (listener != null) {
            listener.onBeforeInstall();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The path must match where the package was saved: the external storage root plus
        // resolveFileName(url).
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), resolveFileName(url))), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
        if (listener != null) {
            listener.onInstallStarted();
        }
    }

    /**
     * Caches the result in fileName, so later calls return the same name. Example: a blank
     * fileName with url ending "/pkg/app-2" gives "app-2", then "app-2.apk".
     */
    String resolveFileName(String url) {
        if (StringUtils.isBlank(fileName)) {
            fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        return fileName;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public static String describeVersion(AppVersionVO version) {
        String s;
        try {
            s = FileUtils.formatFileSize(version.getSize());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            s = String.valueOf(version.getSize());
        }
        StringBuffer sb = new StringBuffer();
        sb.append("版本号：" + version.getVersion() + "\n");
        sb.append("文件大小：" + s + "\n");
        sb.append("更新日志：\n" + version.getUpdateLog());
        return sb.toString();
    }

    public interface UpdateListener {
        void onInstallStarted();
        void onBeforeInstall();
        void onError();
        void onCancelled();
    }

    /**
     * Streams the file through an MD5 digest in 4096-byte chunks until file.length() bytes are
     * read or the thread is interrupted. It then compares lowercase hex strings, so the case of
     * the expected value does not matter. Any exception, including a null expected value, ends in
     * false.
     */
    public static boolean verifyMd5(String path, String fileMd5) {
        InputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            File file = new File(path);

            byte[] bytes = new byte[4096];
            in = new FileInputStream(file);

            long totalLen = file.length();
            long readLen = 0;
            while (readLen < totalLen && !Thread.interrupted()) {
                int length = in.read(bytes);
                readLen += length;
                digester.update(bytes, 0, length);
            }
            // Lowercased here and on the expected value so that, for example, "AB12" matches
            // "ab12".
            String md5 = toHex(digester.digest()).toLowerCase(Locale.CHINA);
            return md5.equals(fileMd5.toLowerCase(Locale.CHINA));
        } catch (Exception ex) {

        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Writes each byte as two hex digits, high nibble first. Example: byte -1 gives (-1>>4)&0xf =
     * 15 and -1&0xf = 15, so "ff". Returns null for a null or empty array.
     */
    public static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; ++i) {
                ret.append(Integer.toHexString((bytes[i] >> 4) & 0xf));
                ret.append(Integer.toHexString(bytes[i] & 0xf));
            }
            return ret.toString();
        } else {
            return null;
        }
    }
}
