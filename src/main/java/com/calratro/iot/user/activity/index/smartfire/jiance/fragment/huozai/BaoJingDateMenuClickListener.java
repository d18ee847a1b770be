/*
 * Handles clicks on the date filter by first giving searchView the selected background. It then
 * hands b_2 the fragment's context, searchView as anchor and four range labels, and passes each
 * pick to a new BaoJingDateOptionListener.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.calratro.iot.user.R;
import com.lxj.xpopup.b_2;

class BaoJingDateMenuClickListener implements View.OnClickListener {
    final Fragment_SsjcHuoZai_BaoJing fragment;

    BaoJingDateMenuClickListener(Fragment_SsjcHuoZai_BaoJing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchView.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
        b_2.a(fragment.getContext()).e(false).a(fragment.searchView).a(new String[]{"最近三天", "最近七天", "最近三十天", "更多"}
                , null, new BaoJingDateOptionListener(this))
                .a();
    }
}
