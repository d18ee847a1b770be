/*
 * Binds document rows for a paged list of device documents, where each row shows the document name
 * and, when the archive type is PLANING, also a device name and plan type. Documents whose suffix
 * is an image type hide the progress bar. Other documents get a download listener created by the
 * row's ViewHolder and stored on the document. That listener updates the row's progress bar and
 * the document's finished percentage as the shared download manager reports task events.
 * addDownloadTask queues a document with that manager and redraws the list, which is how tasks
 * reach the listeners.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import blq.ssnb.upanddownload.listener.DownloadListener;
import blq.ssnb.upanddownload.manager.DownloadManager;
import blq.ssnb.upanddownload.manager.FileUpAndDownManager;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.widget.toast.ToastHelper;

import java.util.Locale;

public class DeviceDocAdapter extends PagingListAdapter<DeviceDocsVO> {
    /**
     * Taken from the FileUpAndDownManager singleton in the constructor; used both to queue tasks
     * and to delete a task once it finishes.
     */
    private DownloadManager downloadManager;
    /**
     * Null until setArchivesType is called; only PLANING turns on the extra grid of device name
     * and plan type.
     */
    private ArchivesType archivesType;

    public void setArchivesType(ArchivesType archivesType){
        this.archivesType =archivesType;
    }

    public DeviceDocAdapter(Context context) {
        super(context);
        FileUpAndDownManager fileUpAndDownManager = FileUpAndDownManager.singleton();
        downloadManager = fileUpAndDownManager.getDownloadManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated once and its views are cached in the tag, so recycled rows skip
        // findViewById on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_device_doc_list, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarDownload);
            viewHolder.reserveGrid= convertView.findViewById(R.id.glReserverPlan);
            viewHolder.deviceNameView=convertView.findViewById(R.id.tvDeviceName);
            viewHolder.reservePlanTypeView=convertView.findViewById(R.id.tvReservePlanType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeviceDocsVO doc = getItem(position);
        // The grid is only made visible here, so other archive types rely on the layout's own
        // default visibility for it.
        if(archivesType== ArchivesType.PLANING){
            viewHolder.reserveGrid.setVisibility(View.VISIBLE);
            viewHolder.deviceNameView.setText(doc.getDeviceName());
            viewHolder.reservePlanTypeView.setText(doc.getReservePlanTypeName());
        }
        viewHolder.nameView.setText(doc.getName());
        viewHolder.progressBar.setMax(100);
        viewHolder.progressBar.setTag(doc.getUrl());
        // Checks whether the lowercased suffix occurs anywhere in the pipe-separated string. For
        // example, ".PNG" becomes ".png" and is found, so the bar is hidden. An empty suffix also
        // counts as an image, because every string contains the empty string.
        if (".jpg|.gif|.png|.bmp|.jpeg|".contains(doc.getSuffix().toLowerCase(Locale.CHINA))) {
            viewHolder.progressBar.setVisibility(View.GONE);
        } else {
            // The tag must be set before the listener is bound, because the listener compares
            // event tags with the holder's current tag. When a recycled holder moves to another
            // document, events from the old document's listener no longer match and are ignored.
            viewHolder.setTaskTag(doc.getTaskTag());
            viewHolder.bindDownloadListener(doc);
        }
        return convertView;
    }

    /**
     * 添加下载任务
     *
     * @param doc 下载的文件
     */
    public void addDownloadTask(DeviceDocsVO doc) {
        // After the task is queued, the list is redrawn so that getView binds a listener for the
        // new task.
        downloadManager.addTask(doc);
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView nameView;
        ProgressBar progressBar;
        GridLayout reserveGrid;
        TextView deviceNameView,reservePlanTypeView;

        /**
         * Tag of the download task for the document currently shown in this holder. Every listener
         * event is compared against it.
         */
        String taskTag;

        public void setTaskTag(String taskTag) {
            this.taskTag = taskTag;
        }

        public String getTaskTag() {
            return taskTag;
        }

        public ProgressBar getProgressBar(){
            return progressBar;
        }
        /**
         * A new listener replaces any listener the document held before, so each bind leaves only
         * one listener per document.
         */
        private void bindDownloadListener(DeviceDocsVO doc) {
            DocDownloadListener listener = new DocDownloadListener(doc);
            doc.setDownloadListener(listener);
        }

        class DocDownloadListener extends DownloadListener {
            DeviceDocsVO doc;

            public DocDownloadListener(DeviceDocsVO doc) {
                this.doc = doc;
            }

            @Override
            public void onPause(String taskTag) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {

                }
            }

            @Override
            public void onWaiting(String taskTag) {
                // Waiting, start, cancel and fail all reset the bar and the document's finished
                // value to 0 and hide the bar. The bar only appears again in onProgress.
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    doc.setFinished(0);
                }
            }

            @Override
            public void onStart(String taskTag) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    doc.setFinished(0);
                }
            }

            @Override
            public void onCancel(String taskTag) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    doc.setFinished(0);
                }
            }

            @Override
            public void onFinish(String taskTag) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    // On completion the user sees a toast, the bar and document are set to 100,
                    // and the task is removed from the download manager.
                    ToastHelper.show(getContext(), "下载完成");
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                    doc.setFinished(100);
                    downloadManager.deleteTask(taskTag, false);
                }
            }

            @Override
            public void onFail(String taskTag, String msg) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    Log.e("fail", "msg:" + msg);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    doc.setFinished(0);
                }
            }

            @Override
            public void onProgress(String taskTag, int progress) {
                if (taskTag.equals(ViewHolder.this.taskTag)) {
                    // The bar's maximum was set to 100 in getView, so the reported progress is
                    // shown as a percentage. The bar becomes visible only while progress events
                    // arrive.
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                    doc.setFinished(progress);
                }
            }
        }
    }
}
