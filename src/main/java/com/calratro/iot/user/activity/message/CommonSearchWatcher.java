/*
 * Filters the activity's message adapter by the search field's text each time it changes; the
 * before and after hooks do nothing.
 */
package com.calratro.iot.user.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

class CommonSearchWatcher implements TextWatcher{
    final CommonMessageActivity activity;
    CommonSearchWatcher(CommonMessageActivity activity){this.activity = activity;}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The whole current text is passed on each change, not just the changed span, so the filter
     * always sees the full query; a cleared field passes an empty string.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // called when text changed
        activity.messageAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
