/*
 * Forwards the refresh callback registered on loadMoreWrapper to DeviceListActivity.onRefresh, so
 * it follows the same REFRESH path as pull-to-refresh.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.device;

import com.chanven.lib.cptr.loadmore.n;

class DeviceRefreshListener implements n.a_2 {
    final DeviceListActivity activity;

    DeviceRefreshListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
