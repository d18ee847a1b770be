/*
 * Runs after the sixth digit of a PasswordSwitchDialog has been entered. It turns the dialog's
 * keyboard back on and hands the six boxes, joined in order, to the dialog's listener if one is
 * set.
 */
package com.calratro.iot.user.widget.dialog;

import java.util.Locale;

class KeyboardCompleteRunnable implements Runnable {

    final PasswordSwitchDialog dialog;

    KeyboardCompleteRunnable(PasswordSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.keyboard.setEnabled(true);
        if (dialog.listener != null) {
            // Joins the boxes in order from 1 to 6; for example, boxes holding 1 to 6 give
            // "123456". The locale has no effect on plain %s values.
            dialog.listener.onPasswordInput(String.format(Locale.CHINA, "%1$s%2$s%3$s%4$s%5$s%6$s",
                    dialog.passwordInput1.getText().toString(),
                    dialog.passwordInput2.getText().toString(),
                    dialog.passwordInput3.getText().toString(),
                    dialog.passwordInput4.getText().toString(),
                    dialog.passwordInput5.getText().toString(),
                    dialog.passwordInput6.getText().toString()));
        }
    }

}
