/*
 * Serves load-more requests for the policeAdapter list: while policeFlag is 1 it keeps load-more
 * on and calls loadPoints(1, "2"), and otherwise it turns load-more off for that adapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PointListCategory2LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final Fragment_PointList pointList;
    PointListCategory2LoadMoreListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onLoadMoreRequested() {
        if(pointList.policeFlag==1){
            pointList.policeAdapter.setEnableLoadMore(true);
            pointList.loadPoints(1,"2");
        }else{
            pointList.policeAdapter.setEnableLoadMore(false);
        }
    }
}
