/*
 * Shows a bottom-anchored, full-width dialog of three WheelView columns and keeps them linked: a
 * new first choice refills the second column and, through it, the third, and a new second choice
 * refills the third, each refilled column starting at its first item. setPicker stores the lists,
 * and setSelectOptions positions the wheels through the same fillSecond-then-fillThird chain; a
 * column whose list is null is hidden.
 */
package com.calratro.iot.user.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with up to three linked wheels of options (the second lists the options under the
 * first one's choice, the third under the second's). Confirm reports the three indexes (0 for a
 * wheel not used).
 */
public class OptionPicker implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final WheelView wheel1, wheel2, wheel3;
    private final TextView titleView;
    private final OnOptionsSelectListener listener;
    /**
     * Starts empty, so a confirm before setPicker finds an empty list and reports nothing.
     */
    private List<String> options1 = new ArrayList<>();
    /**
     * Holds, for each first-column index, the list for the second column; null hides that wheel.
     */
    private List<List<String>> options2;
    /**
     * Indexed by the first choice, then by the second; null hides the third wheel.
     */
    private List<List<List<String>>> options3;

    public OptionPicker(Context context, OnOptionsSelectListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.DatePickerDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option_picker, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        wheel1 = (WheelView) view.findViewById(R.id.wvOption1);
        wheel2 = (WheelView) view.findViewById(R.id.wvOption2);
        wheel3 = (WheelView) view.findViewById(R.id.wvOption3);
        view.findViewById(R.id.tvOptionCancel).setOnClickListener(this);
        view.findViewById(R.id.tvOptionConfirm).setOnClickListener(this);
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The second list depends on the first choice, so it is refilled from item 0, and
                // that refill also refills the third wheel.
                fillSecond(index, 0);
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The third list depends on both choices, so the first wheel's current item is
                // read alongside the new second index.
                fillThird(wheel1.getCurrentItem(), index, 0);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);
    }

    public void setPicker(List<String> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        // A null first list is replaced by an empty one, which keeps the isEmpty check in onClick
        // from failing.
        this.options1 = options1 == null ? new ArrayList<String>() : options1;
        this.options2 = options2;
        this.options3 = options3;
        wheel1.setItems(this.options1);
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        // fillSecond fills the third wheel at item 0, and the next line then refills it at the
        // requested index. Example: lists [A, B] and [[A1, A2], [B1]] with setSelectOptions(1, 0,
        // 0) show B, with only B1 beside it.
        fillSecond(option1, option2);
        fillThird(option1, option2, option3);
    }

    private void fillSecond(int index1, int select) {
        // A negative or out-of-range first index, like a null list, leaves the second wheel empty
        // instead of throwing.
        boolean used = options2 != null && index1 >= 0 && index1 < options2.size();
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel2.setItems(used ? options2.get(index1) : null);
        wheel2.setCurrentItem(select);
        fillThird(index1, select, 0);
    }

    private void fillThird(int index1, int index2, int select) {
        List<String> items = null;
        if (options3 != null && index1 >= 0 && index1 < options3.size()) {
            List<List<String>> level = options3.get(index1);
            // A null inner list, or a second index outside it, leaves the third wheel empty.
            if (level != null && index2 >= 0 && index2 < level.size()) items = level.get(index2);
        }
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        wheel3.setItems(items);
        wheel3.setCurrentItem(select);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so both cancel and confirm close the dialog even when nothing is
        // reported.
        dialog.dismiss();
        if (v.getId() == R.id.tvOptionConfirm && listener != null && !options1.isEmpty()) {
            int o1 = wheel1.getCurrentItem();
            // An empty wheel answers -1, which is reported as 0; a column with no lists at all
            // also reports 0.
            int o2 = options2 == null ? 0 : Math.max(0, wheel2.getCurrentItem());
            int o3 = options3 == null ? 0 : Math.max(0, wheel3.getCurrentItem());
            listener.onOptionsSelect(o1, o2, o3, v);
        }
    }
}
