/*
 * Lets the user switch a task between two states, "3" and "4", in a centred dialog. The visibility
 * of the two check icons is the only selection state: tapping a row or calling updateState shows
 * one icon and hides the other. OK dismisses and reports the state whose icon shows through
 * StateSelectListener, while Cancel dismisses without reporting.
 */
package com.calratro.iot.user.activity.message.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.dialog.BaseDialog;

/**
 * 调整任务状态弹窗
 */
public class TaskStateDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Holds the most recent instance built by newInstance.
     */
    private static TaskStateDialog ins;
    private LinearLayout state3Layout;
    private LinearLayout state4Layout;
    private ImageView icon3;
    private ImageView icon4;

    /**
     * Set through setListDialog; receives the chosen state when OK is pressed.
     */
    private StateSelectListener listDialog;

    public TaskStateDialog(Context context) {
        super(context);
    }

    public TaskStateDialog(Context context, int style) {
        super(context, style);
    }

    public void setListDialog(StateSelectListener listDialog) {
        this.listDialog = listDialog;
    }

    /**
     * Style 0 uses the one-argument constructor; a null cancel listener disables cancelling by
     * Back or an outside touch.
     */
    public static TaskStateDialog newInstance(Context context, int style, DialogInterface.OnCancelListener cancelListener) {
        if (style != 0) {
            ins = new TaskStateDialog(context, style);
        } else {
            ins = new TaskStateDialog(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_state, null);
        state3Layout = view.findViewById(R.id.llState3);
        state4Layout = view.findViewById(R.id.llState4);
        icon3 = view.findViewById(R.id.ivState3);
        icon4 = view.findViewById(R.id.ivState4);

        state3Layout.setOnClickListener(this);
        state4Layout.setOnClickListener(this);

        view.findViewById(R.id.btnCanel).setOnClickListener(this);
        view.findViewById(R.id.btnOk).setOnClickListener(this);
        return view;
    }

    /**
     * A value StringUtils reports as blank leaves the icons as they are; "3" marks state 3 and any
     * other non-blank value, such as "5", marks state 4.
     */
    public void updateState(String msgTypeNo) {
        if (StringUtils.isBlank(msgTypeNo)) {
            return;
        }
        if ("3".equals(msgTypeNo)) {
            icon3.setVisibility(View.VISIBLE);
            icon4.setVisibility(View.GONE);
        } else {
            icon3.setVisibility(View.GONE);
            icon4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses before reporting. "3" is sent only when icon3 is visible, so if neither
            // icon shows, "4" is sent.
            case R.id.btnOk:
                dismiss();
                if (listDialog != null) {
                    if (icon3.getVisibility() == View.VISIBLE) {
                        listDialog.onStateSelected("3");
                    } else {
                        listDialog.onStateSelected("4");
                    }
                }
                break;

            case R.id.btnCanel:
                dismiss();
                break;

            // Row taps only move the mark; nothing is reported until OK.
            case R.id.llState3:
                icon3.setVisibility(View.VISIBLE);
                icon4.setVisibility(View.GONE);
                break;

            case R.id.llState4:
                icon3.setVisibility(View.GONE);
                icon4.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface StateSelectListener {
        void onStateSelected(String taskState);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
