/*
 * Reloads the switch room list through onRefresh both on search submit and on clearing the box;
 * neither callback passes the search text.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class SwitchroomSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecSwitchroomActivity activity;

    SwitchroomSearchListener(ElecSwitchroomActivity activity) {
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
