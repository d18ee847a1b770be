/*
 * Opens the date menu for the Fragment_SsjcHuoZai_Dongzuo screen when clicked. It hands the
 * fragment's context, searchView, the four labels and a new DongzuoDateChoiceListener to the b_2
 * chain.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.lxj.xpopup.b_2;

/**
 * 日期搜索框，点击事件
 */
class DongzuoDateClickListener implements View.OnClickListener {

    final Fragment_SsjcHuoZai_Dongzuo fragment;

    DongzuoDateClickListener(Fragment_SsjcHuoZai_Dongzuo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        b_2.a(fragment.getContext()).e(false).a(fragment.searchView)
                .a(new String[]{"最近三天","最近七天","最近三十天","更多"}, null,
                        new DongzuoDateChoiceListener(this)
                ).a();
    }
}
