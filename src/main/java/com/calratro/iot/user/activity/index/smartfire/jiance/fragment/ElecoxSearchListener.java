/*
 * Reloads ElecoxFragment through onRefresh both when a search is submitted and when the search
 * text is cleared; the listener holds no search state itself.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.calratro.iot.user.widget.SearchEditText;

/**
 * 配电房搜索事件监听器
 */
class ElecoxSearchListener implements SearchEditText.SearchEditTextListener {

    final ElecoxFragment fragment;

    ElecoxSearchListener(ElecoxFragment fragment) {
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
