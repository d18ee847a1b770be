/*
 * Runs the camera adapter's filter on every text change with the whole current text, so an emptied
 * box filters with an empty string; the activity applies non-blank text again after each load.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.shipin;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final PorotectionShiPinActivity activity;

    SearchTextWatcher(PorotectionShiPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.cameraAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
