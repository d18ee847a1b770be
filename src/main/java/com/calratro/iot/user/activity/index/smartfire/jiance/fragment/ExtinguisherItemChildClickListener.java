/*
 * Receives child-view clicks from the extinguisher list adapter on behalf of ExtinguisherFragment,
 * and holds a reference to that fragment as the other listeners in this package do.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 灭火器子项点击事件监听器
 */
class ExtinguisherItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ExtinguisherFragment fragment;

    ExtinguisherItemChildClickListener(ExtinguisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 子项点击不做处理
    }

}
