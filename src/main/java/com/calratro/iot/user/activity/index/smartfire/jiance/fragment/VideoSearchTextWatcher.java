/*
 * Filters the camera list locally as the search text changes, passing the full current text to the
 * adapter's Filter on every change. The before and after hooks do nothing.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框----文字事件监听器
 */
class VideoSearchTextWatcher implements TextWatcher {
    final Fragment_VideoList videoList;

    VideoSearchTextWatcher(Fragment_VideoList fragment_videoList) {
        videoList = fragment_videoList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // android.widget.Filter runs filtering on a worker thread, and a newer request replaces
        // one still pending, so fast typing settles on the latest text.
        videoList.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
