package com.calratro.iot.user.activity.base;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

final class MaxLengthFilter extends InputFilter.LengthFilter {
    final EditText editText;
    final int maxLength;
    final String errorMessage;
    /**
     * max is used by the base length filter, while maxLength is checked against the text already
     * in the field.
     */
    MaxLengthFilter(int max,EditText editText,int maxLength,String errorMessage) {
        super(max);
        this.editText = editText;
        this.maxLength = maxLength;
        this.errorMessage = errorMessage;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The check reads the field's current text rather than the proposed result. An edit is
        // rejected only once the existing text is longer than maxLength.
        String newContent = editText.getText().toString();
        if (newContent.length() > maxLength) {
            editText.setError(errorMessage);
            return "";
        }
        editText.setError(null);
        return source;
    }
}
