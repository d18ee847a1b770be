/*
 * Reloads the transformer list through onRefresh both when a search is submitted and when the
 * search box is cleared.
 */
package com.calratro.iot.user.activity.index.powersupply.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class TransformerSearchListener implements SearchEditText.SearchEditTextListener {
    final ElecMonitorTransformerFragment fragment;

    TransformerSearchListener(ElecMonitorTransformerFragment fragment) {this.fragment = fragment;}
    @Override
    public void onSearch(View v) {
        fragment.onRefresh();
    }

    @Override
    public void onSearchClear() {
        fragment.onRefresh();
    }
}
