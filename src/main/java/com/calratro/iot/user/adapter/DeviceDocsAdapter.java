/*
 * Backs a list of device documents, one row per DeviceDocsVO, showing the name, formatted size, a
 * type icon and a download progress bar. getView reuses row views through DocViewHolder. For
 * non-image files it also attaches a listener to the document, and that listener drives the row's
 * progress bar from download callbacks. addDownloadTask hands a document to the DownloadManager
 * obtained in the constructor, and the finish callback deletes the task from that same manager.
 * Callbacks act only when their URL equals the holder's current task tag, so a recycled row
 * ignores events for the document it showed before.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import blq.ssnb.upanddownload.listener.DownloadListener;
import blq.ssnb.upanddownload.manager.DownloadManager;
import blq.ssnb.upanddownload.manager.FileUpAndDownManager;

import com.android.third.adapter.BaseListAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.FileUtils;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.widget.toast.ToastHelper;

import java.util.Locale;

public class DeviceDocsAdapter extends BaseListAdapter<DeviceDocsVO> {

    /**
     * Download manager taken from FileUpAndDownManager.singleton() in the constructor; it is used
     * both to queue tasks and to delete them when a download finishes.
     */
    private DownloadManager downloadManager;

    public DeviceDocsAdapter(Context context) {
        super(context);
        this.downloadManager = FileUpAndDownManager.singleton().getDownloadManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DocViewHolder viewHolder = null;

        // A fresh row inflates the layout and caches its child views in a holder stored as the
        // view's tag. A recycled row reads that holder back, so findViewById runs once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_rules_standards,
                    parent, false);
            viewHolder = new DocViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.size = (TextView) convertView.findViewById(R.id.tvSize);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarDownload);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DocViewHolder) convertView.getTag();
        }

        DeviceDocsVO doc = this.getItem(position);

        viewHolder.title.setText(doc.getName());
        viewHolder.size.setText(FileUtils.formatSize(doc.getSize()));
        // A max of 100 means onProgress values are read as percentages, and onFinish sets exactly
        // 100.
        viewHolder.progressBar.setMax(100);
        viewHolder.progressBar.setTag(doc.getUrl());

        // Lowercased so matching ignores case: a suffix of ".PDF" becomes ".pdf" and gets the PDF
        // icon below.
        String suffix = doc.getSuffix().toLowerCase(Locale.CHINA);
        // 先判断是不是图片
        if (".jpg|.gif|.png|.bmp|.jpeg|".contains(suffix)) {
            // Substring test against the pipe-separated list. ".png" is found, so image rows hide
            // the progress bar and get no download listener or task tag.
            viewHolder.progressBar.setVisibility(View.GONE);
        } else {
            // Other files record the document's task tag on the holder before binding, because
            // every listener callback compares its URL with that tag.
            viewHolder.setTaskTag(doc.getTaskTag());
            viewHolder.bindDownloadListener(doc);
        }

        // 设置图标
        if (".xlsx".equals(suffix) || ".xls".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_excel);
        } else if (".gif".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_gif);
        } else if (".jpg".equals(suffix) || ".jpeg".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_jpg);
        } else if (".pdf".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_pdf);
        } else if (".png".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_png);
        } else if (".ppt".equals(suffix) || ".pptx".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_ppt);
        } else if (".docx".equals(suffix) || ".doc".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_word);
        } else if (".txt".equals(suffix)) {
            viewHolder.icon.setImageResource(R.drawable.icon_doc_txt);
        } else {
            // Any suffix not listed above, for example ".zip", gets the generic document icon.
            viewHolder.icon.setImageResource(R.drawable.icon_doc_other);
        }
        return convertView;
    }

    /**
     * Queues the document with the download manager, then redraws the list so visible rows are
     * rebound and non-image documents get their progress listener attached again.
     */
    public void addDownloadTask(DeviceDocsVO doc) {
        this.downloadManager.addTask(doc);
        this.notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so its listener can reach the adapter's context and download
     * manager. taskTag holds the download key of the row currently shown and is compared against
     * each callback URL.
     */
    public class DocViewHolder {
        ImageView icon;
        TextView title;
        TextView size;
        ProgressBar progressBar;
        String taskTag;

        public void setTaskTag(String taskTag) {
            this.taskTag = taskTag;
        }
        public String getTaskTag() {
            return taskTag;
        }
        public ProgressBar getProgressBar() {
            return progressBar;
        }

        private void bindDownloadListener(DeviceDocsVO doc) {
            doc.setDownloadListener(new DownloadProgressListener(doc));
        }

        /**
         * Reads progressBar and taskTag from the enclosing holder when the callback runs, not when
         * it is bound. After the row view is reused for another document, events for this document
         * no longer match and are ignored. Meanwhile doc still points at the document this
         * listener was bound with.
         */
        class DownloadProgressListener extends DownloadListener {

            DeviceDocsVO doc;

            public DownloadProgressListener(DeviceDocsVO doc) {
                this.doc = doc;
            }

            @Override
            public void onPause(String url) {
                if (url.equals(taskTag)) {
                }
            }

            @Override
            public void onWaiting(String url) {
                if (url.equals(taskTag)) {
                    // Waiting, start, cancel and failure all reset both the bar and the document's
                    // recorded progress to 0 and hide the bar; only onProgress makes it visible.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);

                    doc.setFinished(0);
                }
            }

            @Override
            public void onStart(String url) {
                if (url.equals(taskTag)) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);

                    doc.setFinished(0);
                }
            }

            @Override
            public void onCancel(String url) {
                if (url.equals(taskTag)) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);

                    doc.setFinished(0);
                }
            }

            @Override
            public void onFinish(String url) {
                if (url.equals(taskTag)) {
                    //下载成功吐司
                    ToastHelper.show(getContext(),"下载完成");
                    // Marks the document fully downloaded, then drops the finished task from the
                    // manager, keyed by the same URL.
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);

                    doc.setFinished(100);

                    downloadManager.deleteTask(url, false);
                }
            }

            @Override
            public void onFail(String url, String msg) {
                if (url.equals(taskTag)) {
                    Log.e("fail", "msg:" + msg);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);

                    doc.setFinished(0);
                }
            }

            @Override
            public void onProgress(String url, int progress) {
                if (url.equals(taskTag)) {
                    // The bar is visible only while progress reports arrive, and doc keeps the
                    // last reported value.
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);

                    doc.setFinished(progress);
                }
            }
        }

    }
}
