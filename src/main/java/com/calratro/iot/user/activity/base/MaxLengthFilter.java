package com.calratro.iot.user.activity.base;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

final class MaxLengthFilter extends InputFilter.LengthFilter {
    final EditText editText;
    final int maxLength;
    final String errorMessage;
    /**
     * max is used by the base length filter, while maxLength is checked against the text the edit
     * would produce.
     */
    MaxLengthFilter(int max,EditText editText,int maxLength,String errorMessage) {
        super(max);
        this.editText = editText;
        this.maxLength = maxLength;
        this.errorMessage = errorMessage;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The check reads the text that would result from this edit. An edit is
        // rejected when that text would be longer than maxLength.
        String newContent = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (newContent.length() > maxLength) {
            editText.setError(errorMessage);
            return "";
        }
        editText.setError(null);
        return source;
    }
}
