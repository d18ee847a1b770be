/*
 * Decides what a tap on a document row does, from the file suffix and the row's download progress.
 * getFinished counts as complete at 100 or more. Images open in the picture viewer from their URL
 * and .txt files in the web view, both without a download. PDFs and all other types open from the
 * local download directory once complete. When partly downloaded, a tap only shows a progress
 * toast, and when nothing is downloaded it queues a download on the activity's adapter. Both of
 * these last paths first require a network connection.
 */
package com.calratro.iot.user.activity.index.allmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdflib.MuPDFActivity;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.comm.PicMultiTouchActivity;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.FileOpener;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.ThumbVo;

import java.io.File;
import java.util.Locale;

class DocItemClickListener implements AdapterView.OnItemClickListener {

    final RulesStandardsActivity activity;
    DocItemClickListener(RulesStandardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DeviceDocsVO obj = (DeviceDocsVO) parent.getItemAtPosition(position);
        if (obj == null) {
            return;
        }
        String name = obj.getName();
        // Lower-casing with a fixed locale lets suffixes such as .JPG or .Pdf match the lowercase
        // literals below.
        String suffix = obj.getSuffix().toLowerCase(Locale.CHINA);
        // A substring test against the pipe-separated list, so .png or .jpeg matches; images are
        // shown straight from the remote URL in a ThumbVo.
        if (".jpg|.gif|.png|.bmp|.jpeg|".contains(suffix)) {
            Intent intent = new Intent(activity, PicMultiTouchActivity.class);
            ThumbVo thumb = new ThumbVo(obj.getUrl());
            intent.putExtra("extra_data", thumb);
            activity.startActivity(intent);
        } else if (".pdf".equals(suffix)) {
            if (obj.getFinished() >= 100) {
                // The PDF is looked up in the document download directory under the document's
                // name; the same URI is reused for the external fallback.
                Uri pathUri = Uri.parse(new File(AppUtils.getDocDownloadDir(activity),name).getAbsolutePath());
                try {
                    /*使用MuPDF打开pdf*/
                    Intent intent = new Intent(activity, MuPDFActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(pathUri);
                    intent.putExtra("password", "encrypted PDF password");
                    intent.putExtra("linkhighlight", true);
                    intent.putExtra("idleenabled", false);
                    intent.putExtra("horizontalscrolling", true);
                    intent.putExtra("docname", obj.getName());
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    activity.reportError("Fragment_Device_Detail_Doc_OPEN PDF", ex);
                    // Fallback after the built-in MuPDF viewer fails: the failure is reported,
                    // then a generic viewer intent from createPdfIntent is tried, and if that also
                    // fails a toast asks the user to install suitable software.
                    try {
                        Intent intent = activity.createPdfIntent(pathUri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.showToast("系统不支持此类型文件，请下载相关软件！");
                        activity.reportError("Fragment_Device_Detail_Doc_OPEN PDF", ex);
                    }
                }
            } else if (obj.getFinished() > 0) {
                // Partly downloaded: nothing is queued again, and the user sees only a progress
                // toast, or a no-network toast when offline.
                if(!AppUtils.isNetworkConnected(activity.context)) {
                    activity.showToast("没有检测到可用网络，请检查网络是否开启！");
                    return;
                }
                activity.showToast("正在下载，请稍候...");
            } else {
                // Nothing downloaded yet: the document is queued on the activity's adapter only
                // when a network is present.
                if(!AppUtils.isNetworkConnected(activity.context)) {
                    activity.showToast("没有检测到可用网络，请检查网络是否开启！");
                    return;
                }
                activity.showToast("开始下载，请稍候...");
                activity.docAdapter.addDownloadTask(obj);
            }
        } else if(suffix.equals(".txt")) {
            // .txt files go to the web view by URL, with the document name as the title, so no
            // local copy is needed.
            Intent intent = new Intent(activity, WebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_url", obj.getUrl());
            bundle.putString("key_title", obj.getName());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (obj.getFinished() >= 100) {
                // Any other completed file is handed to FileOpener from the download directory;
                // any exception only shows an unsupported-type toast.
                File file = new File(AppUtils.getDocDownloadDir(activity),name);
                try {
                    FileOpener tool = new FileOpener();
                    tool.openFile(activity.context, file);
                }catch (Exception ex) {
                    ex.printStackTrace();
                    activity.showToast("文件类型暂不支持！");
                }
        } else if (obj.getFinished() > 0) {
            // These last two branches repeat the PDF download handling for every suffix not
            // matched above.
            if(!AppUtils.isNetworkConnected(activity.context)) {
                activity.showToast("没有检测到可用网络，请检查网络是否开启！");
                return;
            }
            activity.showToast("正在下载，请稍候...");
        } else {
            if(!AppUtils.isNetworkConnected(activity.context)) {
                activity.showToast("没有检测到可用网络，请检查网络是否开启！");
                return;
            }
            activity.showToast("开始下载，请稍候...");
            activity.docAdapter.addDownloadTask(obj);
        }
    }
}
