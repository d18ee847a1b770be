/*
 * Collects a six-digit password in six one-character boxes, fed by a custom number keyboard. The
 * keyboard calls onTextInput and onDeleteClick. Input fills the first empty box and delete clears
 * the last filled one, so the boxes behave like a single field typed left to right. Filling the
 * sixth box turns the keyboard off and posts KeyboardCompleteRunnable with a 100 ms delay; that
 * runnable turns the keyboard back on and passes the joined digits to the listener. dismiss
 * empties every box and hides the error prompt.
 */
package com.calratro.iot.user.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.CustomNumberKeyboardView;

/**
 * 六位数字密码输入弹窗
 */
@Deprecated
public class PasswordSwitchDialog extends BaseDialog implements View.OnClickListener,
        CustomNumberKeyboardView.KeyboardListener {

    private static PasswordSwitchDialog instance;

    /**
     * Shown only while setErrorPrompt holds non-blank text. Otherwise it is INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    private TextView errorPrompt;
    /**
     * Visible within the package so KeyboardCompleteRunnable can read them. Box 1 holds the first
     * digit.
     */
    EditText passwordInput1,
            passwordInput2,
            passwordInput3,
            passwordInput4,
            passwordInput5,
            passwordInput6;
    /**
     * Turned off between the sixth digit and the delayed completion, so no more keys arrive while
     * the password is handed over.
     */
    CustomNumberKeyboardView keyboard;

    public PasswordSwitchDialog(Context context) {
        super(context);
    }

    public PasswordSwitchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shortcut for create with theme 0, which means the one-argument constructor.
     */
    public static PasswordSwitchDialog createDefault(Context context) {
        return create(context, 0);
    }

    /**
     * Back cancels the dialog but an outside touch does not. The static field keeps the latest
     * dialog.
     */
    public static PasswordSwitchDialog create(Context context,
                                              int theme) {
        if (theme != 0) {
            instance = new PasswordSwitchDialog(context, theme);
        } else {
            instance = new PasswordSwitchDialog(context);
        }
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(true);
        return instance;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_password_switch, null);
        ((ImageButton) view.findViewById(R.id.ibtnDialogClose)).setOnClickListener(this);
        errorPrompt = view.findViewById(R.id.tvErrorPrompt);
        passwordInput1 = view.findViewById(R.id.etPwd1);
        passwordInput2 = view.findViewById(R.id.etPwd2);
        passwordInput3 = view.findViewById(R.id.etPwd3);
        passwordInput4 = view.findViewById(R.id.etPwd4);
        passwordInput5 = view.findViewById(R.id.etPwd5);
        passwordInput6 = view.findViewById(R.id.etPwd6);
        keyboard = view.findViewById(R.id.viewKeyboard);
        keyboard.setOnKeyboardClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtnDialogClose) {
            dismiss();
        }
    }

    /**
     * Bound to the looper of the thread that builds the dialog; the completion runnable is posted
     * here.
     */
    private Handler handler = new Handler();

    /**
     * Checks the boxes in order and fills the first blank one. For example, with 1 and 2 already
     * entered, the next key goes into box 3. Only filling box 6 starts completion. Once all six
     * are full, further input changes nothing.
     */
    @Override
    public void onTextInput(CharSequence text) {
        if (StringUtils.isBlank(passwordInput1.getText().toString())) {
            passwordInput1.setText(text);
        } else if (StringUtils.isBlank(passwordInput2.getText().toString())) {
            passwordInput2.setText(text);
        } else if (StringUtils.isBlank(passwordInput3.getText().toString())) {
            passwordInput3.setText(text);
        } else if (StringUtils.isBlank(passwordInput4.getText().toString())) {
            passwordInput4.setText(text);
        } else if (StringUtils.isBlank(passwordInput5.getText().toString())) {
            passwordInput5.setText(text);
        } else if (StringUtils.isBlank(passwordInput6.getText().toString())) {
            passwordInput6.setText(text);
            keyboard.setEnabled(false);
            handler.postDelayed(new KeyboardCompleteRunnable(this), 100L);
        }
    }

    /**
     * The reverse of onTextInput: it clears the highest filled box, so with three digits entered,
     * box 3 is emptied. It does nothing when every box is blank.
     */
    @Override
    public void onDeleteClick() {
        if (StringUtils.isNotBlank(passwordInput6.getText().toString())) {
            passwordInput6.setText("");
        } else if (StringUtils.isNotBlank(passwordInput5.getText().toString())) {
            passwordInput5.setText("");
        } else if (StringUtils.isNotBlank(passwordInput4.getText().toString())) {
            passwordInput4.setText("");
        } else if (StringUtils.isNotBlank(passwordInput3.getText().toString())) {
            passwordInput3.setText("");
        } else if (StringUtils.isNotBlank(passwordInput2.getText().toString())) {
            passwordInput2.setText("");
        } else if (StringUtils.isNotBlank(passwordInput1.getText().toString())) {
            passwordInput1.setText("");
        }
    }

    /**
     * Empties all six boxes and hides the error prompt.
     */
    private void clearInputs() {
        passwordInput1.setText("");
        passwordInput2.setText("");
        passwordInput3.setText("");
        passwordInput4.setText("");
        passwordInput5.setText("");
        passwordInput6.setText("");
        setErrorPrompt("");
    }

    /**
     * A blank prompt empties and hides the view; any other text shows it. Returns this for
     * chaining.
     */
    public PasswordSwitchDialog setErrorPrompt(String prompt) {
        if (errorPrompt != null) {
            if (StringUtils.isBlank(prompt)) {
                errorPrompt.setText("");
                errorPrompt.setVisibility(View.INVISIBLE);
            } else {
                errorPrompt.setText(prompt);
                errorPrompt.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /**
     * The inputs are cleared after dismissing, so the next showing starts with empty boxes and no
     * error.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        clearInputs();
    }

    /**
     * Visible within the package so KeyboardCompleteRunnable can call it. When it is null,
     * completion only turns the keyboard back on.
     */
    PasswordInputListener listener;

    public void setListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public interface PasswordInputListener {
        /**
         * 输入完成监听
         *
         * @param password 输入的密码
         */
        void onPasswordInput(String password);
    }

}
