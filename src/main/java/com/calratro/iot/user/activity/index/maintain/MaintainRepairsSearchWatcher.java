/*
 * Clears the validation error on the device input as soon as it holds non-blank text; it does not
 * filter any list.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.third.util.StringUtils;

class MaintainRepairsSearchWatcher implements TextWatcher {
    final MaintainRepairsActivity activity;

    MaintainRepairsSearchWatcher(MaintainRepairsActivity activity) {
        this.activity = activity;
    }

	/**
	 * 输入内容不为空时清除编辑框的错误提示
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Blank or whitespace-only text leaves any existing error shown.
		if (s != null && StringUtils.isNotBlank(s.toString())) {
			activity.deviceEditText.setError(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
