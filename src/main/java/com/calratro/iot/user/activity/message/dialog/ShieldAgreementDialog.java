/*
 * Shows a centred agreement dialog with a consent tick box and OK and Cancel buttons. Cancel
 * dismisses; OK only forwards the click to the listener from setOkClickListener, which can read
 * isAgreed to decide what to do and whether to dismiss.
 */
package com.calratro.iot.user.activity.message.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.dialog.BaseDialog;

public class ShieldAgreementDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Holds the most recent instance built by newInstance.
     */
    private static ShieldAgreementDialog ins;
    private Button okButton;
    private Button cancelButton;
    private CheckBox agreeBox;

    private View.OnClickListener okClickListener;

    public ShieldAgreementDialog(Context context) {
        super(context);
    }

    public ShieldAgreementDialog(Context context, int style) {
        super(context, style);
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * Style 0 picks the one-argument constructor; a null cancel listener means the dialog can't be
     * cancelled by Back or an outside touch.
     */
    public static ShieldAgreementDialog newInstance(Context context, int style, DialogInterface.OnCancelListener cancelListener) {
        if (style != 0) {
            ins = new ShieldAgreementDialog(context, style);
        } else {
            ins = new ShieldAgreementDialog(context);
        }
        if (cancelListener == null) {
            ins.setCanceledOnTouchOutside(false);
            ins.setCancelable(false);
        } else {
            ins.setOnCancelListener(cancelListener);
        }
        return ins;
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shieldinsg_agreement, null);
        okButton = view.findViewById(R.id.btnOk);
        cancelButton = view.findViewById(R.id.btnCan);
        agreeBox = view.findViewById(R.id.ckbChecked);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    /**
     * Returns false before createView has built the tick box, as well as when it is unticked.
     */
    public boolean isAgreed() {
        if (agreeBox != null) {
            return agreeBox.isChecked();
        }
        return false;
    }

    /** Same as isAgreed; some screens use this name. */
    public boolean isChecked() {
        return isAgreed();
    }

    /**
     * OK does nothing when no listener is set and never dismisses by itself.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCan) {
            dismiss();
        } else if (v.getId() == R.id.btnOk) {
            if (okClickListener != null) {
                okClickListener.onClick(v);
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
