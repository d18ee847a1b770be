/*
 * Filters the device adapter with the whole current search text on every change; the before and
 * after callbacks do nothing. The fragment re-applies the same text after each load finishes.
 */
package com.calratro.iot.user.activity.index.supplydistribution.device;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceSearchWatcher implements TextWatcher {
    final Fragment_Device_List listFragment;

    DeviceSearchWatcher(Fragment_Device_List listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listFragment.deviceAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
