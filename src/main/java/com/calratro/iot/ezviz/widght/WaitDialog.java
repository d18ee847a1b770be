/*
 * Shows a modal waiting dialog whose optional text line is hidden when no message is set. The
 * message can be set before or after the dialog's view exists: setMessage stores it, and onCreate
 * applies whatever is stored once the layout is inflated. show, dismiss and cancel quietly do
 * nothing while the context is null or the owning activity is finishing.
 */
package com.calratro.iot.ezviz.widght;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.ezviz.R;

public class WaitDialog extends Dialog {

    private Context context;

    private TextView messageView = null;
    private String message = null;

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_dialog);

        messageView = (TextView)findViewById(R.id.wait_tv);
        // A null or empty message collapses the text view with GONE, so the layout reserves no
        // space for it.
        if(message == null || message.isEmpty())
            messageView.setVisibility(View.GONE);
        else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate has run the view does not exist yet, so only the stored message changes
        // and onCreate applies it later.
        if(messageView == null)
            return;
        if(this.message == null || this.message.isEmpty())
            messageView.setVisibility(View.GONE);
        else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        if (context == null || ((Activity) context).isFinishing()){
            return;
        }
        try{
            super.show();
        } catch (Exception e){

        }
    }

    @Override
    public void dismiss() {
        if(context == null || ((Activity) context).isFinishing()){
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void cancel() {
        if(context == null || ((Activity) context).isFinishing()){
            return;
        }
        try {
            super.cancel();
        } catch (Exception e) {

        }
    }

}
