/*
 * Item-click listener for the patrol overview list that keeps the owning activity so that a row
 * tap can be handled against it.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PatrolOverviewItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final PatrolOverviewActivity activity;
    PatrolOverviewItemClickListener(PatrolOverviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
