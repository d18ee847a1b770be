/*
 * Shows a titled message with a cancel button and an optional confirm button. createView inflates
 * the layout, hides the confirm button and clears the cancel button's margins; setConfirmText is
 * what makes confirm visible. Separate confirm and cancel listeners are called from onClick, which
 * also decides when the dialog closes.
 */
package com.calratro.iot.user.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 带标题的对话框
 */
public class CommonTitleDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Reassigned by each create call; holds only the latest dialog.
     */
    private static CommonTitleDialog instance = null;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public CommonTitleDialog(Context context) {
        super(context);
    }

    public CommonTitleDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelListener = listener;
    }

    /**
     * Theme 0 takes the default constructor; a null cancel listener makes the dialog
     * non-cancelable, otherwise the listener is attached.
     */
    public static CommonTitleDialog create(Context context, int theme, DialogInterface.OnCancelListener listener){
        if(theme != 0){
            instance = new CommonTitleDialog(context, theme);
        }else{
            instance = new CommonTitleDialog(context);
        }
        if(listener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        }else{
            instance.setOnCancelListener(listener);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_title_cancel, null);
        titleView = (TextView) view.findViewById(R.id.tvDialogTitle);
        messageView = (TextView) view.findViewById(R.id.tvDialogMessage);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        // Confirm starts hidden, so a dialog with only cancel needs no extra call; setConfirmText
        // shows it again.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        // Zeroes the margins on the layout params the cancel button already has; the cast requires
        // its parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        llp.setMargins(0, 0, 0, 0);
        cancelButton.setOnClickListener(this);
        return view;
    }

    public CommonTitleDialog setTitleText(String text){
        if(titleView != null){
            titleView.setText(text);
        }
        return this;
    }

    public CommonTitleDialog setCancelText(String text){
        if(cancelButton != null){
            cancelButton.setText(text);
        }
        return this;
    }

    /**
     * Pair with setConfirmText when a button is still wanted, since confirm is hidden by default.
     */
    public CommonTitleDialog hideCancel(){
        if(cancelButton != null){
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Setting text also makes the confirm button visible; before createView this does nothing.
     */
    public CommonTitleDialog setConfirmText(String text){
        if(confirmButton != null){
            confirmButton.setText(text);
            confirmButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonTitleDialog setMessage(String message){
        if(messageView != null){
            messageView.setText(message);
        }
        return this;
    }

    public CommonTitleDialog setMessageColor(int color){
        if(messageView != null){
            messageView.setTextColor(color);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel always closes the dialog, after running the cancel listener when one is set.
        if(v.getId() == R.id.btnCancel){
            if (cancelListener == null) {
                dismiss();
            }else{
                cancelListener.onClick(v);
                dismiss();
            }
        }else if(v.getId() == R.id.btnConfirm){
            // Confirm only dismisses when a confirm listener exists; without one the tap does
            // nothing and the dialog stays open.
            if (confirmListener != null) {
                confirmListener.onClick(v);
                dismiss();
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
