/*
 * Handles taps on the video grid: the placeholder item with id -1 shows a not-yet-available toast,
 * and other items do nothing.
 */
package com.calratro.iot.user.activity.devicefeedback.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;

/**
 * 视频列表点击监听
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoFragment fragment;

    VideoItemClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The cast assumes every grid item is a MultiMediaVo, which is the only kind the fragment
        // adds.
        MultiMediaVo vo = (MultiMediaVo) parent.getItemAtPosition(position);
        if(vo != null) {
            // 暂不做拍照、录像功能开通
            if(vo.getId() == -1) {
                fragment.showToast("暂未开通");
                return;
            }
        }
    }
}
