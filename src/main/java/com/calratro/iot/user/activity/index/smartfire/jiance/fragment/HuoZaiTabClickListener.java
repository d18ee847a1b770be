/*
 * Forwards a tap on the fire monitoring screen's top tab bar to the fragment's showTab with the
 * tapped index, after logging the index at error level.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment;

import android.util.Log;

import com.android.third.widget.tabLayout.NormalTabLayout;

/**
 * 顶部Tab监听事件
 */
class HuoZaiTabClickListener implements NormalTabLayout.OnTabClickListener {
    final Fragment_SsjcHuoZai huoZai;

    HuoZaiTabClickListener(Fragment_SsjcHuoZai fragment_ssjcHuoZai) {
        huoZai = fragment_ssjcHuoZai;
    }

    @Override
    public void onTabClicked(int position) {
        Log.e("onTabClicked", position + "");
        huoZai.showTab(position);
    }
}
