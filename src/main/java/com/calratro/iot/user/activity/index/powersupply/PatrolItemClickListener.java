/*
 * Item click listener for the patrol list, holding the ElecPatrolActivity it was created with.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PatrolItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ElecPatrolActivity activity;

    PatrolItemClickListener(ElecPatrolActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

}
