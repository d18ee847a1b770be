/*
 * Opens live playback for a tapped camera row, passing the CameraMonitorVO object itself as the
 * extra_data extra.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.comm.EZRealPlayActivity;
import com.calratro.iot.user.vo.CameraMonitorVO;

/**
 * 列表单击事件
 */
class VideoListItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_VideoList videoList;

    VideoListItemClickListener(Fragment_VideoList fragment_videoList) {
        videoList = fragment_videoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The search box's keyboard is hidden before the null check, so a tap on a position with
        // no item still dismisses it.
        videoList.hideKeyboard(videoList.searchEdit);
        CameraMonitorVO cameraMonitorVO = (CameraMonitorVO) parent.getItemAtPosition(position);
        if (cameraMonitorVO == null) {
            return;
        }
        Intent intent = new Intent(videoList.getActivity(), EZRealPlayActivity.class);
        intent.putExtra("extra_data", cameraMonitorVO);
        videoList.startActivity(intent);
    }
}
