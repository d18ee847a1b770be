/*
 * Handles clicks on the date filter. It passes b_2 the fragment's context, searchView as anchor
 * and four range labels, and a new PingBiDateOptionListener handles the pick; searchView's
 * background is not changed here.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.lxj.xpopup.b_2;

class PingBiDateMenuClickListener implements View.OnClickListener {
    final Fragment_SsjcHuoZai_PingBi fragment;

    PingBiDateMenuClickListener(Fragment_SsjcHuoZai_PingBi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        b_2.a(fragment.getContext()).e(false).a(fragment.searchView).a(new String[]{"最近三天", "最近七天", "最近三十天", "更多"}
                , null, new PingBiDateOptionListener(this))
                .a();
    }
}
