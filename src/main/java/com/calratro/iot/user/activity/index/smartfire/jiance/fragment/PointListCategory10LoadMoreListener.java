/*
 * Serves load-more requests for the feedbackAdapter list: while feedbackFlag is 1 it keeps
 * load-more on and calls loadPoints(1, "10"), and otherwise it turns load-more off for that
 * adapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PointListCategory10LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final Fragment_PointList pointList;
    PointListCategory10LoadMoreListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onLoadMoreRequested() {
        if(pointList.feedbackFlag==1){
            pointList.feedbackAdapter.setEnableLoadMore(true);
            pointList.loadPoints(1,"10");
        }else{
            pointList.feedbackAdapter.setEnableLoadMore(false);
        }
    }
}
