/*
 * Filters the device list on every text change by passing the search field's full current text to
 * the adapter's filter, and leaves the before and after hooks empty. After each load, the
 * activity's onFinished applies a non-blank search text again.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.device;

import android.text.Editable;
import android.text.TextWatcher;

class DeviceSearchWatcher implements TextWatcher {
    final DeviceListActivity activity;

    DeviceSearchWatcher(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence csq, int start, int before, int after) {
    }

    @Override
    public void onTextChanged(CharSequence csq, int start, int before, int after) {
        // Empty text is passed on here too, unlike onFinished, which skips blank keys; what empty
        // text matches is decided by the DevicePartsAdapter filter.
        activity.deviceAdapter.getFilter().filter(csq.toString());
    }
}
