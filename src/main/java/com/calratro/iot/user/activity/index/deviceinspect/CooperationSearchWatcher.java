/*
 * Watches the cooperation screen's search field and re-filters the activity's list adapter on
 * every text change.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 列表搜索内容监听器
 */
class CooperationSearchWatcher implements TextWatcher {

    final CooperationActivity activity;

    CooperationSearchWatcher(CooperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed to the adapter's Filter, not just the changed span, so
        // clearing the field filters with an empty string.
        activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
