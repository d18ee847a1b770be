/*
 * Serves load-more requests for the shieldAdapter list: while shieldFlag is 1 it keeps load-more
 * on and calls loadPoints(1, "6"), and otherwise it turns load-more off for that adapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PointListCategory6LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final Fragment_PointList pointList;
    PointListCategory6LoadMoreListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onLoadMoreRequested() {
        if(pointList.shieldFlag==1){
            pointList.shieldAdapter.setEnableLoadMore(true);
            pointList.loadPoints(1,"6");
        }else{
            pointList.shieldAdapter.setEnableLoadMore(false);
        }
    }
}
