/*
 * Asks the user to confirm taking an order, with sure and cancel options, centred on screen.
 */
package com.calratro.iot.user.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 接单确认弹窗
 */
public class ReceivingOrderDialog extends BaseDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView sureButton;

    public ReceivingOrderDialog(Context context) {
        super(context);
    }

    /**
     * Stored for onClick. Only the sure option's click ever reaches it.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    private View.OnClickListener listener;

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receiving_order, null);
        sureButton = (TextView) view.findViewById(R.id.tvSure);
        sureButton.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener(this);
        return view;
    }

    /**
     * Both options close the dialog first. Only the sure option is then passed to the listener, so
     * cancel never reaches it, and the listener runs after the dialog has closed.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tvSure) {
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }

    /**
     * Reports centre gravity to BaseDialog for placing the dialog.
     */
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
