/*
 * Handles taps on the action buttons of a read-message item by view id. Three separate checks run,
 * so each tap is tested against all of them. Media buttons open video, a history graph or the
 * position lookup. Handling buttons submit a handle code, show the false-alarm dialog or start the
 * repair screen. tvLook opens the document file locally or downloads it first. The fragment
 * supplies every action and the message type.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.smartfire.jiance.GSYVideoMonitorActivity;
import com.calratro.iot.user.activity.message.GraphScreenActivity;
import com.calratro.iot.user.activity.message.RepairsActivity;
import com.calratro.iot.user.activity.message.listener.NotifiesListener;
import com.calratro.iot.user.activity.message.position.PositionLoader;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.ArchivesType;

import java.io.File;
import java.io.IOException;

class ReadMessageItemListener implements NotifiesListener {
    final Fragment_ReadMessage fragment;

    ReadMessageItemListener(final Fragment_ReadMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotifyClick(View view, NotifiesVO notify) {
        if (view.getId() == R.id.btnVideo) {
            if (StringUtils.isNotBlank(notify.getHlsAddr())) {
                Intent intent = new Intent(fragment.getContext(), GSYVideoMonitorActivity.class);
                intent.putExtra("extra_data", notify.getHlsAddr());
                fragment.startActivity(intent);
            }
        } else if (view.getId() == R.id.btnHistory) {
            // A point id that is blank, the text "null" or "0" counts as missing and only shows a
            // toast.
            if (StringUtils.isBlank(notify.getPointId()) || notify.getPointId().equals("null") || notify.getPointId().equals("0")) {
                fragment.showToast("无测点历史数据！");
            } else {
                Intent intent = new Intent(fragment.getContext(), GraphScreenActivity.class);
                intent.putExtra("extra_data", notify);
                fragment.startActivity(intent);
            }
        } else if (view.getId() == R.id.btnPosition) {
            PositionLoader.loadPosition(fragment.getContext(), notify.getDeviceId(), notify.getPartId(), ArchivesType.MSGCENTER, new ReadMessagePositionCallback(this));
        }
        if (view.getId() == R.id.btnRelieve) {
            fragment.submitHandle(2, notify);
        } else if (view.getId() == R.id.btnOpTopFalseAlarm) {
            // 误报
            fragment.showFalseAlarmDialog(notify);
        } else if (view.getId() == R.id.btnOpTopFireAlarm) {
            fragment.submitHandle(4, notify);
        } else if (view.getId() == R.id.btnOpTopRelieve) {
            fragment.submitHandle(2, notify);
        } else if (view.getId() == R.id.btnOpTopRepair) {
            // 报修
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", notify);
            bundle.putString("extra_ids", notify.getId());
            bundle.putString("key_type", notify.getMsgTypeFlag());
            bundle.putInt("extra_navtype", fragment.messageType.getType());
            RepairsActivity.start(fragment.getContext(), bundle, 117);
        }
        if (view.getId() == R.id.tvLook) {
            File localFile = new File(AppUtils.getDocDownloadDir(fragment.getContext()), notify.getFileName());
            File downloadDir = new File(AppUtils.getDocDownloadDir(fragment.getContext()), ".");
            // A file name that resolves outside the download directory, such as "../other.pdf",
            // ends the handling with neither opening nor downloading.
            if (!isInsideDir(localFile, downloadDir)) {
                return;
            }
            // A file already present is opened; otherwise the fragment downloads it from the
            // notification.
            if (localFile.exists()) {
                fragment.openFile(localFile);
            } else {
                fragment.downloadFile(notify);
            }
        }
    }

    /**
     * Tells whether file lies under dir by comparing canonical paths, which resolve ".." and
     * symbolic links. A separator is appended to the base, so with base /docs the sibling /docs2/a
     * fails the test because it does not start with /docs/. Any IOException while resolving the
     * paths yields false.
     */
    private static boolean isInsideDir(File file, File dir) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
