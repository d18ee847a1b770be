package com.calratro.iot.user.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The confirm button of the password dialog is usable only while a password is typed.
 */
class PasswordTextWatcher implements TextWatcher {

    final MonitorControlPasswordDialog dialog;

    PasswordTextWatcher(MonitorControlPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing while the dialog has no confirm button. Spaces alone count as typed text.
        if (dialog.confirmButton != null) {
            dialog.confirmButton.setEnabled(s.length() > 0);
        }
    }
}
