/*
 * Filters the device chooser's list as the user types, passing the whole current search text to
 * the adapter's Filter on every change.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容改变监听
 */
class ChoiceDeviceSearchWatcher implements TextWatcher {
    final ChoiceDeviceListActivity activity;

    ChoiceDeviceSearchWatcher(ChoiceDeviceListActivity activity) {
        this.activity = activity;
    }

	/**
	 * 在编辑框的输入发生变化时执行查询
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The filter publishes its result asynchronously, after this call returns; an emptied box
		// passes an empty string.
		activity.adapter.getFilter().filter(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
