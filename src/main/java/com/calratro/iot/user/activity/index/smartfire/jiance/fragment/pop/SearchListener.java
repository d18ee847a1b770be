/*
 * Restarts the device list from page 0 when a search is submitted or cleared. It resets pageIndex,
 * loadedPageCount and the adapter's no-more-data flag before calling loadDevices.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

class SearchListener implements SearchEditText.SearchEditTextListener {
    final Fragment_ReaOneMonitor monitor;

    SearchListener(Fragment_ReaOneMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onSearch(View view) {
        // retryCount acts as a busy flag: a submit is ignored until DeviceDataCallback.onResult
        // sets it back to 0. Clearing the search always reloads.
        if (monitor.retryCount == 0) {
            monitor.retryCount = 1;
            monitor.pageIndex = 0;
            monitor.loadedPageCount = 0;
            monitor.adapter.setNoMoreData(false);
            monitor.loadMoreHelper.a(false);
            monitor.loadDevices();
        }

    }

    @Override
    public void onSearchClear() {
        monitor.pageIndex = 0;
        monitor.loadedPageCount = 0;
        monitor.adapter.setNoMoreData(false);
        monitor.loadMoreHelper.a(false);
        monitor.loadDevices();
    }
}
