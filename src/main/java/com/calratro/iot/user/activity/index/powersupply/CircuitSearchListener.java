/*
 * Reloads the circuit list through the activity's onRefresh both when a search is submitted and
 * when the search box is cleared.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class CircuitSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecCircuitActivity activity;
    CircuitSearchListener(ElecCircuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(View view) {
        activity.onRefresh();
    }

    @Override
    public void onSearchClear() {
        activity.onRefresh();
    }
}
