/*
 * Scroll listener for the state list's RecyclerView that passes both callbacks on to the base
 * class and keeps no state of its own.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class StateScrollListener extends RecyclerView.OnScrollListener {

    final RiskCheckStateActivity activity;

    StateScrollListener(RiskCheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //　获取最后一个可见view的位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The last visible position can only be asked of a LinearLayoutManager or a subclass; with
        // any other layout manager the query is skipped.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

}
