/*
 * Shows a centred dialog with a title, the device name, the device position and a single repair
 * button. The static create sets the theme and cancel behaviour. createView inflates the layout
 * and sends repair and close clicks to onClick. The chained setters fill the views once they
 * exist. onClick closes the dialog on the close button and then passes every click to the optional
 * click listener.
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
 * 重要部位维修弹窗
 */
public class ImportantPartRepairDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Overwritten by each create call with the newest dialog; nothing else in this class reads it.
     */
    private static ImportantPartRepairDialog instance;

    private TextView title;
    private TextView deviceName;
    private TextView devicePosition;
    private Button repairButton;

    public ImportantPartRepairDialog(Context context) {
        super(context);
    }

    public ImportantPartRepairDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A theme of 0 means the one-argument constructor. A null cancel listener makes the dialog
     * impossible to cancel by back or an outside touch. Otherwise the listener is set and
     * cancelling keeps its default behaviour.
     */
    public static ImportantPartRepairDialog create(Context context,
                                                   int theme,
                                                   DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new ImportantPartRepairDialog(context, theme);
        } else {
            instance = new ImportantPartRepairDialog(context);
        }
        if (cancelListener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(cancelListener);
        }
        return instance;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_important_part_repair, null);
        title = (TextView) view.findViewById(R.id.tvDialogTitle);
        deviceName = (TextView) view.findViewById(R.id.tvDeviceName);
        devicePosition = (TextView) view.findViewById(R.id.tvDevicePosition);
        repairButton = (Button) view.findViewById(R.id.btnRepair);
        repairButton.setOnClickListener(this);
        // The close button is not kept in a field because only its click registration is needed.
        view.findViewById(R.id.ibtnDialogDismiss).setOnClickListener(this);
        return view;
    }

    /**
     * Like the other setters, this does nothing if called before createView, because the view
     * field is still null. It returns this for chaining.
     */
    public ImportantPartRepairDialog setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
        return this;
    }

    public ImportantPartRepairDialog setRepairButtonText(String text) {
        if (repairButton != null) {
            repairButton.setText(text);
        }
        return this;
    }

    public ImportantPartRepairDialog setDeviceName(String text) {
        if (deviceName != null) {
            deviceName.setText(text);
        }
        return this;
    }

    public ImportantPartRepairDialog setDevicePosition(String text) {
        if (devicePosition != null) {
            devicePosition.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Close dismisses first, and the listener still gets the click afterwards, so the listener
        // cannot assume the dialog is showing.
        if (view.getId() == R.id.ibtnDialogDismiss) {
            dismiss();
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
