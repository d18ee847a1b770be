/*
 * Filters the outlet list on every change of the search text; the before and after callbacks do
 * nothing.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice;

import android.text.Editable;
import android.text.TextWatcher;

class RowMouthSearchWatcher implements TextWatcher {
    final RowMouthListActivity activity;

    RowMouthSearchWatcher(RowMouthListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke with the whole current text, including empty text, whereas the
        // activity's onFinished reapplies only a non-blank keyword.
        activity.adapter.getFilter().filter(s.toString());
    }
}
