/*
 * Mirrors download progress onto one ProgressBar and onto the matching document's finished
 * percentage. An event is applied only when its tag equals the bar's tag, and events with any
 * other tag are ignored.
 */
package com.calratro.iot.user.util.task.doc;

import android.view.View;
import android.widget.ProgressBar;

import com.android.third.downloader.dowload.OnDownload;
import com.calratro.iot.user.vo.DeviceDocsVO;

import java.io.File;

/**
 *  下载监听器
 */
public class DocDownloadListener implements OnDownload {

    public ProgressBar progressBar;

    public DeviceDocsVO doc;

    public DocDownloadListener(ProgressBar progressBar, DeviceDocsVO doc){
        this.progressBar = progressBar;
        this.doc = doc;
    }

    @Override
    public void onDownloading(String tag, int progress) {
        if(tag.equals((String) progressBar.getTag())){
            // Progress is clamped to 100, so 120 shows as 100.
            progressBar.setProgress(progress > 100 ? 100 : progress);
            // The bar is hidden at 0 and at 100 or more, so it shows only while a download is
            // partway through, for example at 45.
            if(progress >= 100 || progress == 0){
                progressBar.setVisibility(View.GONE);
            }else{
                progressBar.setVisibility(View.VISIBLE);
            }
            if(doc != null){
               // The same clamped value is stored on the document, where DocTaskManager also
               // writes 100 for files already on disk.
               doc.setFinished(progress > 100 ? 100 : progress);
            }
        }
    }

    @Override
    public void onDownloadFinished(File file) {
    }
}
