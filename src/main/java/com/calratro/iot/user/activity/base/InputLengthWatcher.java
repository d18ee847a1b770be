/*
 * Text watcher that shows a "length/200" counter for an EditText. When the text grows past 200
 * characters, it trims the text to the first 200 and marks the field with an error.
 */
package com.calratro.iot.user.activity.base;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入长度检测
 */
class InputLengthWatcher implements TextWatcher {

    final BaseCompatActivity activity;
    final EditText editText;
    final TextView counterView;

    InputLengthWatcher(BaseCompatActivity activity, EditText editText, TextView counterView) {
        this.activity = activity;
        this.editText = editText;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String newContent = this.editText.getText().toString();
        // The counter uses the untrimmed length, so it can briefly read above 200 until the nested
        // call below rewrites it.
        this.counterView.setText(String.format("%d/%d", newContent.length(), 200));
        Editable editable = this.editText.getText();
        int len = editable.length();
        if (len > 200) {
            // Only the cursor end is kept. Text beyond 200 is cut from the end of the string,
            // wherever it was typed.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, 200);
            // setText fires onTextChanged again on the 200-character text, which sets the counter
            // to 200/200 and clears the error. Example: pasting up to 205 characters ends with
            // 200/200 and the error shown.
            this.editText.setText(newStr);
            editable = this.editText.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            // This runs after the nested call has cleared the error, so the error is what remains
            // on the field.
            this.editText.setError("超出最大输入长度");
        } else {
            this.editText.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
