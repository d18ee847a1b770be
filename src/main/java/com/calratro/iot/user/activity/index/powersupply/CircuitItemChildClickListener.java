/*
 * Child-view click listener for the circuit list. It keeps a reference to the owning
 * ElecCircuitActivity, but its click handler has an empty body, so child clicks have no effect.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CircuitItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ElecCircuitActivity activity;

    CircuitItemChildClickListener(ElecCircuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
