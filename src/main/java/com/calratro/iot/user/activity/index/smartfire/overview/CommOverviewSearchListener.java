/*
 * Sends both search actions from the list's search box to the activity's onRefresh, so submitting
 * a query and clearing the box start the same refresh.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class CommOverviewSearchListener implements SearchEditText.SearchEditTextListener{
    final CommOverviewActivity activity;
    CommOverviewSearchListener(CommOverviewActivity activity){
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
