/*
 * Builds a centred dialog for submitting a false alarm, with an optional tick box that turns on a
 * choice of 1, 7, 15 or 30 days of blocking. createView inflates the layout, wires the radio group
 * and tick box listeners and applies the tick box's starting state. From then on applyDayState
 * keeps the radios' enabled state, the title text and dayNum in step with the tick box. OK only
 * forwards to the listener from setOkClickListener, which reads the result through getSelectedDays
 * and isDaySelected, while Cancel dismisses.
 */
package com.calratro.iot.user.activity.message.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.dialog.BaseDialog;

/**
 * 误报提交弹窗处理
 */
public class FalseAlarmDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Holds the most recent instance built by newInstance.
     */
    private static FalseAlarmDialog ins;
    private LinearLayout shieldLayout;
    private TextView titleView;
    private CheckBox daySelectBox;
    private RadioButton oneDayRadio;
    private RadioButton sevenDayRadio;
    private RadioButton fifteenDayRadio;
    private RadioButton thirtyDayRadio;
    private RadioGroup dayGroup;
    private Button cancelButton;
    private Button okButton;

    /**
     * Invoked on OK without dismissing, so closing the dialog is left to the caller.
     */
    private View.OnClickListener okClickListener;

    /**
     * Title shown while blocking is unticked; applyDayState puts it back when the tick box is
     * cleared.
     */
    private String message;
    /**
     * Days of blocking chosen: 1, 7, 15 or 30, or -1 when blocking is off or no radio button is
     * checked.
     */
    int dayNum = -1;
    /**
     * Maps the checked radio id to a day count as soon as the selection changes; ids not listed
     * leave dayNum unchanged.
     */
    private class DayCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbOneDay:
                    dayNum = 1;
                    break;
                case R.id.rbSevenDay:
                    dayNum = 7;
                    break;
                case R.id.rbFifteenDay:
                    dayNum = 15;
                    break;
                case R.id.rbThirtyDay:
                    dayNum = 30;
                    break;
            }
        }
    }

    private class DayToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            applyDayState(isChecked);
        }
    }

    /**
     * Unticked: disables every child of the radio group, restores the message as title and sets
     * dayNum to -1. Ticked: enables the children, shows the fixed confirmation prompt and re-reads
     * the checked radio, so an earlier choice comes back; e.g. pick 7, untick (dayNum -1), tick
     * again and dayNum is 7, or -1 if nothing was ever checked.
     */
    private void applyDayState(boolean checked) {
        if (checked) {
            titleView.setText("确认您选择的是否为误报");
            for (int i = 0; i < dayGroup.getChildCount(); i++) {
                View radioButton = dayGroup.getChildAt(i);
                radioButton.setEnabled(true);
            }
            switch (dayGroup.getCheckedRadioButtonId()) {
                case R.id.rbOneDay:
                    dayNum = 1;
                    break;
                case R.id.rbSevenDay:
                    dayNum = 7;
                    break;
                case R.id.rbFifteenDay:
                    dayNum = 15;
                    break;
                case R.id.rbThirtyDay:
                    dayNum = 30;
                    break;
                default:
                    dayNum = -1;
                    break;
            }
        } else {
            titleView.setText(message);
            dayNum = -1;
            for (int i = 0; i < dayGroup.getChildCount(); i++) {
                View radioButton = dayGroup.getChildAt(i);
                radioButton.setEnabled(false);
            }
        }
    }

    public FalseAlarmDialog(Context context) {
        super(context);
    }

    public FalseAlarmDialog(Context context, int style) {
        super(context, style);
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * A style of 0 uses the one-argument constructor. With no cancel listener the dialog can't be
     * cancelled by Back or an outside touch; otherwise the listener is attached and default
     * cancelling stays.
     */
    public static FalseAlarmDialog newInstance(Context context, int style, DialogInterface.OnCancelListener cancelListener) {
        if (style != 0) {
            ins = new FalseAlarmDialog(context, style);
        } else {
            ins = new FalseAlarmDialog(context);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_false_alarm, null);
        shieldLayout = view.findViewById(R.id.llShilding);
        titleView = view.findViewById(R.id.tvTitle);
        daySelectBox = view.findViewById(R.id.ckbSelectDay);
        oneDayRadio = view.findViewById(R.id.rbOneDay);
        sevenDayRadio = view.findViewById(R.id.rbSevenDay);
        fifteenDayRadio = view.findViewById(R.id.rbFifteenDay);
        thirtyDayRadio = view.findViewById(R.id.rbThirtyDay);
        dayGroup = view.findViewById(R.id.rgDay);
        dayGroup.setEnabled(false);
        cancelButton = view.findViewById(R.id.btnCanel);
        cancelButton.setOnClickListener(this);
        okButton = view.findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);


        // The radio listener goes on first, and applyDayState runs before the tick box listener is
        // attached, so the starting state comes from the layout's own checked value.
        dayGroup.setOnCheckedChangeListener(new DayCheckListener());
        boolean isChecked = daySelectBox.isChecked();
        applyDayState(isChecked);
        daySelectBox.setOnCheckedChangeListener(new DayToggleListener());
        return view;
    }

    /**
     * Stored only when titleView exists, so a call before createView is dropped.
     */
    public void setMessage(String msg) {
        if (titleView != null) {
            titleView.setText(msg);
            this.message = msg;
        }
    }

    /**
     * Type "9" hides the blocking section and locks the tick box; any other type shows it, with
     * state 1 locking the box and other states unlocking it. Uses the views without null checks,
     * so createView must have run first.
     */
    public void setStateType(int state, String type) {
        if ("9".equals(type)) {
            daySelectBox.setEnabled(false);
            shieldLayout.setVisibility(View.GONE);
        } else {
            shieldLayout.setVisibility(View.VISIBLE);
            if (state == 1) {
                //在屏蔽期内，默认“误报提交后进行XX天屏蔽”，该选项不可选择，置灰
                daySelectBox.setEnabled(false);
            } else {
                daySelectBox.setEnabled(true);
            }
        }
    }

    /**
     * Cancel dismisses; OK only hands the click to okClickListener and does nothing if none is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCanel) {
            dismiss();
        } else if (v.getId() == R.id.btnOk) {
            if (okClickListener != null) {
                okClickListener.onClick(v);
            }
        }
    }

    public int getSelectedDays() {
        return dayNum;
    }

    /**
     * Returns false before createView has built the tick box.
     */
    public boolean isDaySelected() {
        if (daySelectBox != null) {
            return daySelectBox.isChecked();
        }
        return false;
    }

    /** Other names some screens use: the blocking days picked, and whether blocking is ticked. */
    public int getHandleEndTime() {
        return getSelectedDays();
    }

    public boolean isBlockChecked() {
        return isDaySelected();
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
