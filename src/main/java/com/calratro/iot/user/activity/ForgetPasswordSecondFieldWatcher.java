/*
 * Strips every space from the second, repeated password field while typing and writes the result
 * back into rePasswordEdit.
 */
package com.calratro.iot.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 处理第二次输入的密码
 *
 */
class ForgetPasswordSecondFieldWatcher implements TextWatcher {

    final ForgetPasswordActivity activity;

    ForgetPasswordSecondFieldWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            // Example: "a b c" splits into "a", "b" and "c", which are appended back as "abc".
            String[] str = s.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                stringBuffer.append(str[i]);
            }
            // Setting the text re-enters this watcher once, and that pass finds no space and does
            // nothing.
            this.activity.rePasswordEdit.setText(stringBuffer.toString());
            // The caret returns to start, the position of the edit.
            this.activity.rePasswordEdit.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
