/*
 * Enforces a 200-character limit on the suggestion field and keeps counterView showing the length
 * as "n/200". Text past the limit is cut back, the cursor is kept in range, an error is shown and
 * message 101 is scheduled on activityHandler after 2 seconds. Text within the limit clears the
 * error and cancels that pending message.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import java.util.Locale;

class InputLengthWatcher implements TextWatcher {

    final DeviceFeedbackUploadActivity activity;

    InputLengthWatcher(DeviceFeedbackUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.suggestEdit.getText().toString();
        // The length is read before truncation, so a paste reaching 205 characters briefly shows
        // 205/200 until the setText below triggers this watcher again and rewrites it as 200/200.
        activity.counterView.setText(String.format(Locale.CHINA, "%d/%d", content.length(), 200));
        Editable editable = activity.suggestEdit.getText();
        if (editable.length() > 200) {
            int selectEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            str = str.substring(0, 200);
            activity.suggestEdit.setText(str);
            editable = activity.suggestEdit.getText();
            int newLen = editable.length();
            // A cursor at 205 is clamped to 200, while a cursor at 150 stays at 150.
            if (selectEndIndex > newLen) {
                selectEndIndex = editable.length();
            }
            Selection.setSelection(editable, selectEndIndex);
            // The nested call from setText has already cleared the error and removed message 101,
            // so the error and delayed message set here are the ones that remain.
            activity.suggestEdit.setError("超出最大输入长度");
            // Removing first keeps at most one 101 pending, so repeated overflow restarts the
            // 2-second delay.
            activity.activityHandler.removeMessages(101);
            activity.activityHandler.sendEmptyMessageDelayed(101, 2000);
        } else {
            activity.suggestEdit.setError(null);
            activity.activityHandler.removeMessages(101);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
