/*
 * Filters MessageRemindActivity's adapter by the search field's text on every change; the before
 * and after hooks do nothing.
 */
package com.calratro.iot.user.activity.message;

import android.text.Editable;
import android.text.TextWatcher;

class MessageRemindSearchWatcher implements TextWatcher{
    final MessageRemindActivity activity;
    MessageRemindSearchWatcher(MessageRemindActivity activity){this.activity = activity;}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The full current text is passed on each keystroke, so the filter always receives the whole
     * query, and an empty string once the field is cleared.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // called when text changed
        activity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
