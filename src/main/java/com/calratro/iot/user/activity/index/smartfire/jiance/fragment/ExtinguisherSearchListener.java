/*
 * Reloads ExtinguisherFragment through onRefresh both when a search is submitted and when the
 * search box is cleared; no search state is kept here.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

/**
 * 灭火器搜索事件监听器
 */
class ExtinguisherSearchListener implements SearchEditText.SearchEditTextListener {

    final ExtinguisherFragment fragment;

    ExtinguisherSearchListener(ExtinguisherFragment fragment) {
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
