/*
 * Handles long presses on DeviceDocActivity's document list. A long press on a downloaded file
 * that is neither an image nor plain text asks whether to download it again. If the user confirms,
 * the inner listener queues the document with the activity's adapter. Every path returns true, so
 * the long press always counts as consumed.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.android.third.util.ViewUtil;
import com.calratro.iot.user.adapter.DeviceDocAdapter;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.vo.DeviceDocsVO;

import java.util.Locale;

/**
 * 文档记录：长按事件
 */
class DocLongClickListener implements AdapterView.OnItemLongClickListener {

    final DeviceDocActivity activity;

    DocLongClickListener(DeviceDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // When offline, the press is consumed without any prompt.
        if (!AppUtils.isNetworkConnected(activity.context)) {
            return true;
        }
        DeviceDocsVO docs = (DeviceDocsVO) adapterView.getItemAtPosition(pos);
        if (docs == null) {
            return true;
        }

        //非图片、非文本且已下载完成的文件，提示重新下载
        String fileSuffix = docs.getSuffix().toLowerCase(Locale.CHINA);
        // The suffix is matched as a substring of the pipe-joined image list. So ".png" or ".jpeg"
        // skip the prompt, while ".pdf" with finished equal to 100 reaches it. Any other finished
        // value never gets the prompt.
        if (!".jpg|.gif|.png|.bmp|.jpeg|".contains(fileSuffix) &&
                !".txt".equals(fileSuffix) && docs.getFinished() == 100) {
            String fileName = docs.getName();
            DeviceDocAdapter.ViewHolder holder = (DeviceDocAdapter.ViewHolder) view.getTag();
            ViewUtil.showAlertWithCancel(activity, new RedownloadClickListener(holder, fileName,docs),
                    "文件有误，重新下载！");//进入下载流程
        }
        return true;
    }

    /** 确定重新下载 */
    class RedownloadClickListener implements DialogInterface.OnClickListener {
        DeviceDocAdapter.ViewHolder holder;
        String fileName;
        DeviceDocsVO document;

        RedownloadClickListener(DeviceDocAdapter.ViewHolder holder,String fileName,DeviceDocsVO document) {
            this.holder = holder;
            this.fileName = fileName;
            this.document = document;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only the positive button starts the download; cancelling leaves the document as it
            // is.
            if (i == DialogInterface.BUTTON_POSITIVE) {
                activity.showToast("开始下载，请稍候...");
                activity.adapter.addDownloadTask(document);
            }
        }
    };
}
