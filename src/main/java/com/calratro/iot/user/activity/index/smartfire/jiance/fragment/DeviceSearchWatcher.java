/*
 * Filters the device list as the user types: each text change sends the full current search text
 * to the list fragment's adapter filter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 设备查询变化监听
 */
class DeviceSearchWatcher implements TextWatcher {

    final Fragment_DevicesList listFragment;

    DeviceSearchWatcher(Fragment_DevicesList listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed rather than the changed range, so deleting characters
        // widens the results again.
        listFragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
