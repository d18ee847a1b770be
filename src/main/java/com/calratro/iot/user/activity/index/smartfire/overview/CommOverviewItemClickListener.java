/*
 * When a child view in a row of this overview list is tapped, passes that row's id to the
 * activity's openItemDetail. A position with no item is ignored.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.vo.FireOverviewVO;

class CommOverviewItemClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    final CommOverviewActivity activity;
    CommOverviewItemClickListener(CommOverviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        FireOverviewVO item = (FireOverviewVO)adapter.getItem(position);
        if(item != null){
            activity.openItemDetail(item.getId());
        }
    }
}
