/*
 * Filters the activity's device list by name on every text change by passing the current text to
 * the adapter's filter.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final ProductionDeviceActivity productionDeviceActivity;
    SearchTextWatcher(ProductionDeviceActivity activity){
        productionDeviceActivity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty string brings back every loaded row instead of an empty result.
        productionDeviceActivity.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
