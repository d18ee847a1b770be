/*
 * Passes the full current text after each edit to the filter of LoadMonitorActivity's adapter, so
 * the shown list narrows as the user types. The filter runs on its own, and cleared text goes
 * through the same path.
 */
package com.calratro.iot.user.activity.index.monitor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the device list by the typed text as it changes.
 */
class SearchTextWatcher implements TextWatcher {

    final LoadMonitorActivity activity;

    SearchTextWatcher(LoadMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
