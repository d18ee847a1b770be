package com.calratro.iot.user.activity.comm;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Counts the remark as it is typed, as "n/200", and cuts it off at 200 characters.
 */
class TextCounterWatcher implements TextWatcher {

    private static final int MAX_LENGTH = 200;

    final CommRemarksActivity activity;

    TextCounterWatcher(CommRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > MAX_LENGTH) {
            // The caret stays where it was, but no further than 200. Pasting up to 230 characters
            // with the caret at the end leaves it at 200.
            int selectEnd = Math.min(Selection.getSelectionEnd(editable), MAX_LENGTH);
            // Setting the shortened text calls this watcher again, which then only counts.
            activity.suggestInput.setText(editable.subSequence(0, MAX_LENGTH));
            Selection.setSelection(activity.suggestInput.getText(), Math.max(selectEnd, 0));
            activity.suggestInput.setError("超出最大输入长度");
            // The counter is skipped here because the nested call made by setText writes it.
            return;
        }
        // A fixed locale keeps the count in plain digits whatever the device language.
        activity.counterView.setText(String.format(Locale.CHINA, "%d/%d", editable.length(), MAX_LENGTH));
    }
}
