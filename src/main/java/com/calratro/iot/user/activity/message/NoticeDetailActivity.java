/*
 * Shows one notice passed in the launching Intent under "extra_data": its title, content, time
 * and, when present, an attachment. The attachment is either loaded inline as an image or listed
 * by name with a button to open it. Tapping that button opens a matching file already in the app's
 * document download directory, or else starts a download through FileDownloader on a
 * GenericManager run. FileDownloader reports back through onSuccess or onError, which switch to
 * the UI thread, close the progress dialog, and then open the file in a viewer app or show a
 * failure toast. The notice is also kept in the saved instance state.
 */
package com.calratro.iot.user.activity.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileDownloader;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.util.TextFormatUtils;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.ResData;

import java.io.File;
import java.io.IOException;

/**
 * 通知详情
 */
public class NoticeDetailActivity extends BaseCompatActivity implements View.OnClickListener, FileDownloader.DownloadListener {

    private TextView titleView;//通知标题
    private TextView contentView;//通知内容
    private TextView timeView;
    private ImageView imageView;
    private LinearLayout fileLayout;
    private TextView fileNameView;
    private TextView lookButton;
    /**
     * Set by showNotice from the Intent and replaced by onRestoreInstanceState; the click handler
     * and the download read it.
     */
    private NotifiesVO item;

    private GenericManager<ResData> downloadRunner;
    private DownloadTask downloadTask;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (item != null) {
            outState.putSerializable("extra_data", item);
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("extra_data")) {
                // Android calls this after onCreate, so showNotice has already drawn the screen
                // from the Intent; the restored value only replaces the field used by later clicks
                // and downloads.
                item = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setupToolbar(true);
        showNotice();
    }

    @Override
    protected void setupToolbar(boolean upEnable) {
        super.setupToolbar(upEnable);
        titleView = (TextView) findViewById(R.id.tvTitle);
        timeView = (TextView) findViewById(R.id.tvTime);
        contentView = (TextView) findViewById(R.id.tvContent);
        imageView = (ImageView) findViewById(R.id.image);
        fileLayout = (LinearLayout) findViewById(R.id.llFile);
        fileNameView = (TextView) findViewById(R.id.tvFileName);
        lookButton = (TextView) findViewById(R.id.tvLook);
        lookButton.setOnClickListener(this);
    }





    private void showNotice() {
        setTitle(R.string.message_center_notice);
        //获取通知详情
        Intent intent = getIntent();
        if (intent.hasExtra("extra_data")) {
            item = (NotifiesVO) intent.getSerializableExtra("extra_data");
        }
        // With no notice the views keep their layout defaults.
        if (item == null) return;

        titleView.setText(TextFormatUtils.format(item.getTitle()));
        contentView.setText(TextFormatUtils.format(item.getContent()));
        String time = item.getTime();
        if (StringUtils.isNotBlank(time)) {
            timeView.setText(time);
        }
        // An attachment counts as present only when the path is not blank and the file name is not
        // the literal text "null".
        if (StringUtils.isNotBlank(item.getFilePath()) && !item.getFileName().equals("null")) {
            // The path alone decides between showing the attachment inline and listing it by name.
            if (FileUtils.isImage(item.getFilePath())) {
                imageView.setVisibility(View.VISIBLE);
                // Caches both source and transformed images on disk (DiskCacheStrategy.ALL) and
                // scales the image with fitCenter to fit the view.
                Glide.with(context)
                        .asDrawable()
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.priorityOf(Priority.NORMAL))
                        .apply(RequestOptions.fitCenterTransform())
                        .load(item.getFilePath())
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
                if (StringUtils.isNotBlank(item.getFilePath()) && !item.getFileName().equals("null")) {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileNameView.setText(item.getFileName());
                } else {
                    fileLayout.setVisibility(View.GONE);
                }
            }
        } else {
            imageView.setVisibility(View.GONE);
            fileLayout.setVisibility(View.GONE);
        }

    }

    public static void start(Context context, NotifiesVO item) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("extra_data", item);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLook) {
            File dir = new File(AppUtils.getDocDownloadDir(this));
            // Both the file name looked up here and the title used as the download name must
            // resolve inside the download directory; otherwise nothing is opened or downloaded.
            if (!isInsideDir(dir, item.getFileName()) || !isInsideDir(dir, item.getTitle())) {
                showToast("下载失败");
                return;
            }
            File file = new File(dir, item.getFileName());
            // A file that already exists under the attachment's name is opened directly, with no
            // new download.
            if (file.exists()) {
                openFile(file);
            } else {
                downloadFile();
            }
        }
    }
    /**
     * Resolves name against dir with getCanonicalPath, which removes "." and ".." parts and
     * follows links, then checks that the result still starts with dir plus a separator. Example:
     * dir /d/docs with name ../x gives /d/x and fails, while a.pdf gives /d/docs/a.pdf and passes.
     * Adding the separator keeps a sibling such as /d/docs2 from matching. A blank name passes,
     * and an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        if (!StringUtils.isNotBlank(name)) {
            return true;
        }
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadFile() {
        // Created on first use and then reused; a tap while a run is still busy is ignored.
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
        } else if (downloadRunner != null && !downloadRunner.isIdle()) {
            return;
        }
        if (downloadRunner == null) {
            downloadRunner = new GenericManager<ResData>(downloadTask);
        }
        downloadRunner.execute();
        // The dialog opened here is closed by onSuccess or onError, not by DownloadTask.
        updateProgress("正在下载...");
    }

    class DownloadTask implements LoadCallback {
        @Override
        public ResData doInBackground() {
            return download();
        }

        @Override
        public void onPostExecute(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {

        }

        public ResData download() {

            // Hands the work to FileDownloader with this activity as listener, using the notice
            // title as the file name; the empty ResData returned is ignored by handleResult, and
            // the outcome arrives through onSuccess or onError.
            FileDownloader.getInstance().download(item.getFilePath(), AppUtils.getDocDownloadDir(NoticeDetailActivity.this), item.getTitle(), NoticeDetailActivity.this);
            return new ResData();
        }

        public void handleResult(ResData resData) {

        }
    }



    /**
     * 下载回调
     *
     * @param file
     */
    @Override
    public void onSuccess(final File file) {
        // The progress dialog shown when the download began is closed on both success and error.
        // FileDownloader reports on okhttp's thread, so the screen is updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openFile(file);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onError(Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("下载失败");
                dismissProgressDialog();
            }
        });
    }

    public void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //增加这个intent flag
            // Lets the chosen viewer app read the content URI produced by FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            // The authority must match a FileProvider configured for the app, or getUriForFile
            // cannot build the URI.
            Uri uri = FileProvider.getUriForFile(this, "com.calratro.iot.user.fileProvider", file);
            if (uri != null) {
                // The MIME type from FileUtils lets Android pick an app for this kind of file;
                // when no app matches, the ActivityNotFoundException is caught below.
                intent.setDataAndType(uri, FileUtils.getMimeType(file));
                startActivity(intent);
            }
        } catch (ActivityNotFoundException ex) {
            ex.getMessage();
            showToast("");
        }
    }

    @Override
    public void onProgress(int progress) {

    }
}
