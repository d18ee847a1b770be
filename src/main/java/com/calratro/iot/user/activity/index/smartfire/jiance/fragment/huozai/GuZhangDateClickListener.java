/*
 * Opens the date menu for the Fragment_SsjcHuoZai_GuZhang screen when clicked. It passes the
 * context, searchView, the four labels and a new GuZhangDateChoiceListener to the b_2 chain.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.lxj.xpopup.b_2;

/**
 * 日期搜索框，点击事件
 */
class GuZhangDateClickListener implements View.OnClickListener {

    final Fragment_SsjcHuoZai_GuZhang fragment;

    GuZhangDateClickListener(Fragment_SsjcHuoZai_GuZhang fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        b_2.a(fragment.getContext()).e(false).a(fragment.searchView)
                .a(new String[]{"最近三天","最近七天","最近三十天","更多"}, null,
                        new GuZhangDateChoiceListener(this)
                ).a();
    }
}
