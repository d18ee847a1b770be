/*
 * Item-click listener bound to one Fragment_PointList; it stores nothing but that reference and
 * passes the clicked position to openRecord, so attaching it to an adapter that is not a
 * PointListAdapter throws ClassCastException on click.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.adapter.PointListAdapter;

/**
 * Item clicks are forwarded to the fragment with the adapter cast to PointListAdapter.
 */
class PointListDongzuoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Fragment_PointList pointList;
    PointListDongzuoItemClickListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        pointList.openRecord((PointListAdapter)adapter,position);
    }
}
