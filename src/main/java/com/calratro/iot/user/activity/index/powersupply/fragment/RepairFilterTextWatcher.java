/*
 * Filters the repair fragment's adapter as the user types and leaves the before and after
 * callbacks empty.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class RepairFilterTextWatcher implements  TextWatcher {
    final ElecRepairDetailChildFragment fragment;

    RepairFilterTextWatcher(ElecRepairDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text s is the query on each change, not only the changed span.
        fragment.adapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
