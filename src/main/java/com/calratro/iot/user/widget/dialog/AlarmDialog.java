/*
 * Shows an alarm notice with position, time and content text and one confirm button. create builds
 * the dialog and sets its cancel behaviour, createView inflates the layout and keeps the text
 * views, setInfo fills them, and confirm clicks are passed on to the listener given to
 * setClickListener.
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
 * 报警提醒对话框
 */
public class AlarmDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Reassigned on every create call, so it only holds the most recently built dialog.
     */
    private static AlarmDialog instance = null;
    private TextView positionView;
    private TextView timeView;
    private TextView contentView;
    private Button confirmButton;
    private View.OnClickListener clickListener;
    private String extraText;

    public AlarmDialog(Context context) {
        super(context);
    }

    public AlarmDialog(Context context, int theme) {
        super(context, theme);
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * A theme of 0 picks the one-argument constructor. With a null listener the dialog can be
     * closed neither by back nor by an outside touch; otherwise the listener is attached and
     * cancelability is left unchanged here.
     */
    public static AlarmDialog create(Context context, int theme, DialogInterface.OnCancelListener listener) {
        if(theme != 0){
            instance = new AlarmDialog(context, theme);
        }else{
            instance = new AlarmDialog(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alarm, null);
        positionView = (TextView) view.findViewById(R.id.tvPosition);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        return view;
    }

    /**
     * Each view is null until createView has run, so calls made before then are silently dropped;
     * returns this for chaining.
     */
    public AlarmDialog setInfo(String position, String time, String content){
        if(positionView != null){
            positionView.setText(position);
        }
        if(timeView != null){
            timeView.setText(time);
        }
        if(contentView != null){
            contentView.setText(content);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself here, so the listener has to close it if confirming
        // should end the alarm.
        if(clickListener != null){
            clickListener.onClick(v);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
