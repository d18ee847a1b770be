/*
 * Reloads the transformer list through onRefresh both on search submit and on clearing the box;
 * neither callback passes the search text.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class TransformerSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecTransformerActivity activity;

    TransformerSearchListener(ElecTransformerActivity activity) {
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
