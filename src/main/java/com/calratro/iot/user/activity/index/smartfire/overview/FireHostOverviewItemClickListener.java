/*
 * Item-click listener for the fire-host overview list that keeps the owning activity so that a row
 * tap can be handled against it.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class FireHostOverviewItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final FireHostOverviewActivity activity;
    FireHostOverviewItemClickListener(FireHostOverviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
