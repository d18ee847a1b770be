/*
 * Shows a centred message with a confirm button and a close image. create sets the theme and
 * cancel behaviour in the same way as the other dialogs in this package. createView inflates the
 * layout and binds both controls to their dismiss listeners. setContent and setMessage fill the
 * message once the view exists.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;

/**
 * 定时提示弹窗
 */
public class TimingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Overwritten by each create call with the newest dialog.
     */
    private static TimingDialog instance;

    private TextView content;
    private Button confirmButton;
    private ImageView closeButton;

    public TimingDialog(Context context) {
        super(context);
    }

    public TimingDialog(Context context, int themeResId) {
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
    public static TimingDialog create(Context context,
                                      int theme,
                                      DialogInterface.OnCancelListener cancelListener) {
        if (theme != 0) {
            instance = new TimingDialog(context, theme);
        } else {
            instance = new TimingDialog(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ding_shi, null);
        closeButton = view.findViewById(R.id.ivCancle);
        content = (TextView) view.findViewById(R.id.tvContent);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        confirmButton.setOnClickListener(new ConfirmDismissListener(this));
        closeButton.setOnClickListener(new CloseDismissListener(this));
        return view;
    }

    /**
     * Has no effect before createView, because content is still null. Returns this for chaining.
     */
    public TimingDialog setContent(String text) {
        if (content != null) {
            content.setText(text);
        }
        return this;
    }

    /**
     * The name the timing screens use for setContent.
     */
    public void setMessage(String text) {
        setContent(text);
    }


    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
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
