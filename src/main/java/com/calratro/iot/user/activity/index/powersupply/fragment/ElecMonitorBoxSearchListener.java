/*
 * Reloads the monitor box fragment through onRefresh both when a search is submitted and when the
 * search box is cleared.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class ElecMonitorBoxSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecMonitorBoxFragment fragment;

    ElecMonitorBoxSearchListener(ElecMonitorBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(View view) {
        fragment.onRefresh();
    }

    @Override
    public void onSearchClear() {
        fragment.onRefresh();
    }
}
