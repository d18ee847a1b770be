/*
 * Filters the check fragment's repairAdapter as the user types and leaves the before and after
 * callbacks empty.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class CheckFilterTextWatcher  implements  TextWatcher {
    final ElecCheckDetailChildFragment fragment;

    CheckFilterTextWatcher(ElecCheckDetailChildFragment fragment) {this.fragment = fragment;}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text s is the query on each change, not just the changed span, so
        // deleting characters widens the filter again.
        fragment.repairAdapter.getFilter().filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
