/*
 * Serves load-more requests for the faultAdapter list: while faultFlag is 1 it keeps load-more on
 * and calls loadPoints(1, "4"), and otherwise it turns load-more off for that adapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PointListCategory4LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final Fragment_PointList pointList;
    PointListCategory4LoadMoreListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onLoadMoreRequested() {
        if(pointList.faultFlag==1){
            pointList.faultAdapter.setEnableLoadMore(true);
            pointList.loadPoints(1,"4");
        }else{
            pointList.faultAdapter.setEnableLoadMore(false);
        }
    }
}
