/*
 * Routes the pull-to-refresh callback to the activity's onRefresh, which reloads the first page.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production;

import com.chanven.lib.cptr.loadmore.n;

class PullRefreshListener implements n.a_2 {
    final ProductionDeviceActivity productionDeviceActivity;

    PullRefreshListener(ProductionDeviceActivity activity) {
        productionDeviceActivity = activity;
    }

    /**
     * Takes the same path as a swipe gesture.
     */
    @Override
    public void onfresh() {
        //重新刷新
        productionDeviceActivity.onRefresh();
    }
}
