/*
 * Long-pressing a document row offers to download it again. The offer appears only when a network
 * is present, and only for a file that is exactly 100 finished and is neither an image nor .txt,
 * since those open from their URL. Confirming the dialog queues the document on the activity's
 * adapter. Every path returns true, so the long press is always consumed.
 */
package com.calratro.iot.user.activity.index.allmenu;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.android.third.util.ViewUtil;
import com.calratro.iot.user.adapter.DeviceDocsAdapter;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.vo.DeviceDocsVO;

import java.util.Locale;

class DocLongClickListener implements AdapterView.OnItemLongClickListener {

    final RulesStandardsActivity activity;
    DocLongClickListener(RulesStandardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        if(!AppUtils.isNetworkConnected(activity.context)) {
            return true;
        }
        DeviceDocsVO obj = (DeviceDocsVO) parent.getItemAtPosition(position);
        if (obj == null) {
            return true;
        }

        String suffix = obj.getSuffix().toLowerCase(Locale.CHINA);
        boolean canShow = ".jpg|.gif|.png|.bmp|.jpeg|".contains(suffix) || ".txt".equals(suffix);
        boolean hasDownloadFinish = obj.getFinished() == 100;
        if (!canShow && hasDownloadFinish) {
            String name = obj.getName();
            // The cast assumes the row view's tag holds a DeviceDocsAdapter.DocViewHolder.
            DeviceDocsAdapter.DocViewHolder tag = (DeviceDocsAdapter.DocViewHolder) view.getTag();
            RedownloadListener listener = this.new RedownloadListener(tag, name, obj);
            ViewUtil.showAlertWithCancel(activity, listener, "文件有误，重新下载！");
        }
        return true;
    }

    class RedownloadListener implements DialogInterface.OnClickListener {
        DeviceDocsAdapter.DocViewHolder tag;
        String name;
        DeviceDocsVO doc;
        public RedownloadListener(DeviceDocsAdapter.DocViewHolder tag, String name, DeviceDocsVO doc){
            this.tag = tag;
            this.name = name;
            this.doc = doc;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button starts the download; any other button leaves the file as it
            // is.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                activity.showToast("开始下载，请稍候...");
                activity.docAdapter.addDownloadTask(doc);
            }
        }
    }
}
