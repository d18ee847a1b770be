/*
 * Strips every space from the first password field as it is typed and writes the joined text back
 * into passwordEdit.
 */
package com.calratro.iot.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 处理第一次输入的密码
 *
 */
class ForgetPasswordFirstFieldWatcher implements TextWatcher {

    final ForgetPasswordActivity activity;

    ForgetPasswordFirstFieldWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            // Splitting on a space and appending the pieces rejoins the text without them; for
            // example "ab c" becomes "abc".
            String[] str = s.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                stringBuffer.append(str[i]);
            }
            // setText triggers this watcher again, but the new text has no space, so it stops
            // after one extra pass.
            this.activity.passwordEdit.setText(stringBuffer.toString());
            // The caret goes back to start, the offset where the edit began.
            this.activity.passwordEdit.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
