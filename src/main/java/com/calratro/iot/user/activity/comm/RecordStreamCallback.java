/*
 * Writes a live stream's raw data to a local video file. Each callback appends the first dataLen
 * bytes to a FileOutputStream kept in the activity's recordOutputStream field. The stream is
 * opened on the first callback and reused by later ones.
 */
package com.calratro.iot.user.activity.comm;

import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 标准码流回调：把码流数据写入本地录像文件
 */
class RecordStreamCallback implements EZOpenSDKListener.EZStandardFlowCallback {

    final EZRealPlayActivity activity;

    RecordStreamCallback(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStandardFlowCallback(int type, byte[] data, int dataLen) {
        LogUtil.verboseLog(EZRealPlayActivity.TAG, "standard flow. type is " + type
                + ". dataLen is " + dataLen + ". data0 is " + data[0]);
        // 录像保存到手机的位置 /sdcard/videogo.mp4
        if (null == activity.recordOutputStream) {
            File f = new File("/sdcard/videogo.mp4");
            try {
                activity.recordOutputStream = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogUtil.errorLog(EZRealPlayActivity.TAG, "new record file failed");
                // The field stays null after a failed open, so the next callback tries to create
                // the file again.
                return;
            }
        }

        try {
            // Only the first dataLen bytes are written, which may be fewer than data.length. A
            // failed write is printed and that chunk is dropped.
            activity.recordOutputStream.write(data, 0, dataLen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
