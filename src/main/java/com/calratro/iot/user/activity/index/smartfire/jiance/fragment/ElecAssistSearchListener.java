/*
 * Sends both a submitted search and a cleared search box on the electrical assist screen to the
 * fragment's onRefresh, so clearing the query reloads the same way searching does.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

/**
 * 电气辅助界面搜索监听器
 */
class ElecAssistSearchListener implements SearchEditText.SearchEditTextListener {
    final ElecAssistMonitorFragment fragment;

    ElecAssistSearchListener(ElecAssistMonitorFragment fragment) {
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
