/*
 * Asks for a password in a single text field and hands it to a listener when OK is pressed. create
 * builds the dialog so that back cancels it but an outside touch does not. createView inflates the
 * layout and wires the close button, the OK button and a PasswordTextWatcher on the field. dismiss
 * clears the field, so the next showing starts empty.
 */
package com.calratro.iot.user.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calratro.iot.user.R;

public class MonitorControlPasswordDialog extends BaseDialog implements View.OnClickListener {

    private static MonitorControlPasswordDialog instance;

    private EditText passwordInput;
    /**
     * Visible within the package, unlike the private password field, so other classes in this
     * package can reach it.
     */
    Button confirmButton;

    public MonitorControlPasswordDialog(Context context) {
        super(context);
    }

    public MonitorControlPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shortcut for create with theme 0, which means the one-argument constructor.
     */
    public static MonitorControlPasswordDialog createDefault(Context context) {
        return create(context, 0);
    }

    public static MonitorControlPasswordDialog create(Context context,
                                                      int theme) {
        if (theme != 0) {
            instance = new MonitorControlPasswordDialog(context, theme);
        } else {
            instance = new MonitorControlPasswordDialog(context);
        }
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(true);
        return instance;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_monitor_control_password, null);
        passwordInput = view.findViewById(R.id.etPassword);
        view.findViewById(R.id.ibtnDialogDismiss).setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        return view;
    }

    /**
     * Returns empty text rather than null when the view has not been built.
     */
    public String getPassword() {
        if (passwordInput != null) {
            return passwordInput.getText().toString();
        }
        return "";
    }

    /**
     * The field is cleared after super.dismiss so a typed password is not still there the next
     * time the dialog shows.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }

    /**
     * OK does not close the dialog; the listener decides that, for example after it checks the
     * password.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        } else if (view.getId() == R.id.btnOk) {
            if (listener != null) {
                listener.onConfirm(view, getPassword());
            }
        }
    }

    private PasswordListener listener;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public interface PasswordListener {
        /**
         * 确认密码
         *
         * @param view     点击的视图
         * @param password 密码
         */
        void onConfirm(View view, String password);
    }

}
