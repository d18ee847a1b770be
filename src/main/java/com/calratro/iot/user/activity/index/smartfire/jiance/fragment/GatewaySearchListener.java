/*
 * Sends both a submitted search and a cleared search box on the gateway screen to the fragment's
 * onRefresh, so either action reloads the gateway list the same way.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

/**
 * 网关搜索监听器
 */
class GatewaySearchListener implements SearchEditText.SearchEditTextListener {
    final GatewayFragment fragment;

    GatewaySearchListener(GatewayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(View view) {
        fragment.onRefresh();
    }

    @Override
    public void onSearchClear() {
        fragment.onRefresh();
    }
}
