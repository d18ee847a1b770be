/*
 * Feeds every edit of the search box into the activity's adapter filter, so the camera grid
 * narrows as the user types. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.calratro.iot.user.activity.index.inspect;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索文本监听
 *
 */
class SearchTextWatcher implements TextWatcher {
    final VideoListActivity activity;

    SearchTextWatcher(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不做处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 不做处理
    }
}
