/*
 * Serves load-more requests for the dongzuoAdapter list: while dongzuoFlag is 1 it keeps load-more
 * on and calls loadPoints(1, "8,9"), and otherwise it turns load-more off for that adapter.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class PointListCategory89LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener{
    final Fragment_PointList pointList;
    PointListCategory89LoadMoreListener(Fragment_PointList pointList){
        this.pointList=pointList;
    }

    @Override
    public void onLoadMoreRequested() {
        if(pointList.dongzuoFlag==1){
            pointList.dongzuoAdapter.setEnableLoadMore(true);
            pointList.loadPoints(1,"8,9");
        }else{
            pointList.dongzuoAdapter.setEnableLoadMore(false);
        }
    }
}
