/*
 * Filters the maintenance detail adapter on each text change, using the field's whole current
 * text. The before and after hooks stay empty.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class ElecMaintainDetailSearchWatcher  implements TextWatcher {

    final ElecMaintainDetailChildFragment fragment;

    ElecMaintainDetailSearchWatcher(ElecMaintainDetailChildFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change reruns the filter with the full text, not just the characters that were
        // inserted.
        fragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
