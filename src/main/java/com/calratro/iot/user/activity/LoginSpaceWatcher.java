/*
 * Keeps spaces out of the account field, removing any that are typed or pasted and writing the
 * result back into accountEdit.
 */
package com.calratro.iot.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 账号输入框监听器，去除空格
 *
 */
class LoginSpaceWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginSpaceWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
        if (charSequence.toString().contains(" ")) {
            // Example: pasting "ab 12 3" splits into three pieces that are appended back as
            // "ab123".
            String[] str = charSequence.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                stringBuffer.append(str[i]);
            }
            // The rewrite re-enters this watcher once, and that pass finds no space.
            activity.accountEdit.setText(stringBuffer.toString());
            // The caret is placed at start, where the edit began.
            activity.accountEdit.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
