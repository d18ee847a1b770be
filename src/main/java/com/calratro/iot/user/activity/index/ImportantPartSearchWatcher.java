/*
 * Filters the important-part list as the user types, passing the whole current search text to the
 * activity adapter's Filter on every change.
 */
package com.calratro.iot.user.activity.index;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 重点部位模糊查询
 */
class ImportantPartSearchWatcher implements TextWatcher {

    final ImportantPartActivity activity;

    ImportantPartSearchWatcher(ImportantPartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Filter.filter runs asynchronously, so typing is not blocked while matching runs.
        activity.adapter.getFilter().filter(s.toString());
    }
}
