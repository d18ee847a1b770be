/*
 * Feeds the search box text into the activity adapter's filter, so the list narrows as the user
 * types.
 */
package com.calratro.iot.user.activity.index;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 首页重点场所搜索监听
 */
class IndexPlaceSearchWatcher implements TextWatcher {

    final IndexPlaceActivity activity;

    IndexPlaceSearchWatcher(IndexPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change with the full current text, not just the changed span, and an
        // emptied box passes an empty string.
        activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
