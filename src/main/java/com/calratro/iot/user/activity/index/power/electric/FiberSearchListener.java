/*
 * Submitting a search and clearing the search box both run the same full refresh of the fiber
 * list, so the list reloads whenever search text is applied or removed.
 */
package com.calratro.iot.user.activity.index.power.electric;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class FiberSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecOpticalFiberFragment fragment;

    FiberSearchListener(ElecOpticalFiberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(View v) {
        fragment.onRefresh();
    }

    @Override
    public void onSearchClear() {
        fragment.onRefresh();
    }
}
