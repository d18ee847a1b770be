/*
 * Submit handler for the feedback dialog. It rejects blank text with an error on the field;
 * otherwise it hides the keyboard, dismisses the dialog and passes the text to submitText.
 */
package com.calratro.iot.user.activity.base;

import android.view.View;
import android.widget.EditText;

import com.android.third.util.StringUtils;

class SubmitTextClickListener implements View.OnClickListener {
    final BaseCompatActivity activity;
    final EditText editText;

    SubmitTextClickListener(BaseCompatActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String text = editText.getText().toString();
        // Clearing first keeps an earlier error from staying on the field. On blank input the
        // dialog stays open, and accepted text is submitted untrimmed.
        this.editText.setError(null);
        if (StringUtils.isBlank(text)) {
            editText.setError("不能提交空内容！");
            return;
        }
        activity.hideSoftInput(v);
        activity.feedbackDialog.dismiss();
        activity.submitText(text);
    }
}
