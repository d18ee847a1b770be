/*
 * Clamps the number typed into BasicInfoActivity's range field: a value over 30 is replaced by
 * "30" and a zero by "1", while blank text is left alone.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.third.util.StringUtils;

/**
 * 输入值限制在1到30之间
 */
class InputRangeWatcher implements TextWatcher {

    final BasicInfoActivity activity;

    InputRangeWatcher(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(StringUtils.isNotBlank(s.toString())) {
            // setText re-enters this watcher, but the new text passes both checks. For example,
            // "45" becomes "30", which is not over 30, so the watcher stops after one round; "00"
            // parses to 0 and becomes "1".
            if(Integer.parseInt(s.toString()) > 30) {
                activity.rangeValueInput.setText("30");
            } else if(Integer.parseInt(s.toString()) == 0) {
                activity.rangeValueInput.setText("1");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
