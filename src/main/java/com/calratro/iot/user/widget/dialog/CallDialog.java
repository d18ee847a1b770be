/*
 * Offers a call action in a dialog with a title, a message and call and cancel buttons. create
 * builds it and sets its cancel behaviour, createView inflates the layout and wires both buttons
 * to this class, the chained setters change texts and message colour, and clicks go on to one
 * shared listener.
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
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 电话对话框
 */
public class CallDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Replaced on each create call, so only the latest dialog is kept here.
     */
    private static CallDialog instance = null;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button callButton;
    private View.OnClickListener clickListener;

    public CallDialog(Context context) {
        super(context);
    }

    public CallDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Theme 0 uses the default constructor; with no cancel listener neither back nor an outside
     * touch closes the dialog.
     */
    public static CallDialog create(Context context, int theme, DialogInterface.OnCancelListener listener) {
        if(theme != 0){
            instance = new CallDialog(context, theme);
        }else{
            instance = new CallDialog(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        titleView = (TextView) view.findViewById(R.id.tvDialogTitle);
        messageView = (TextView) view.findViewById(R.id.tvDialogMessage);
        callButton = (Button) view.findViewById(R.id.btnCall);
        callButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        return view;
    }

    /**
     * Like the other setters, has no effect before createView has assigned the views.
     */
    public CallDialog setTitleText(String title) {
        if(titleView != null){
            titleView.setText(title);
        }
        return this;
    }

    public CallDialog setCancelText(String text) {
        if(cancelButton != null){
            cancelButton.setText(text);
        }
        return this;
    }

    public CallDialog setCallText(String text) {
        if(callButton != null){
            callButton.setText(text);
        }
        return this;
    }

    public CallDialog setMessage(String message){
        if(messageView != null){
            messageView.setText(message);
        }
        return this;
    }

    /**
     * color is a resolved colour int handed to setTextColor, not a resource id.
     */
    public CallDialog setMessageColor(int color){
        if(messageView != null){
            messageView.setTextColor(color);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog before the shared listener runs; a call tap does not dismiss,
        // so the listener must tell the buttons apart by id and close the dialog itself if needed.
        if(v.getId() == R.id.btnCancel){
            dismiss();
        }
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
