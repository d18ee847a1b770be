/*
 * Item-click listener for the main parts list. It is built with the MainPartsListActivity that
 * owns the list and keeps that activity in a final field.
 */
package com.calratro.iot.user.activity.index.deviceinspect.devicearchives;

import android.view.View;
import android.widget.AdapterView;

/**
 * 主要部件：列表点击监听
 */
class PartsItemClickListener implements AdapterView.OnItemClickListener {

    final MainPartsListActivity activity;

    PartsItemClickListener(MainPartsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
