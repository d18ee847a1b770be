/*
 * Reloads the patrol list through onRefresh both when a search is submitted and when the search
 * box is cleared; neither callback passes the search text along.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class PatrolSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecPatrolActivity activity;

    PatrolSearchListener(ElecPatrolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(View v) {
        activity.onRefresh();
    }

    @Override
    public void onSearchClear() {
        activity.onRefresh();
    }
}
