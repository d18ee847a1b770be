/*
 * Reloads the circuit list through onRefresh both when a search is submitted and when the search
 * box is cleared.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class CircuitsSearchListener implements SearchEditText.SearchEditTextListener {
    final ElecMonitorCircuitsFragment fragment;

    CircuitsSearchListener(ElecMonitorCircuitsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onSearch(View v) {
        fragment.onRefresh();
    }

    @Override
    public void onSearchClear() {
        fragment.onRefresh();
    }
}
