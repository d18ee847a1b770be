/*
 * Handles a tap on the filter button. It asks the fragment to show its pop menu for the tapped
 * view and gives gatewaySwitchView the selected background.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.view.View;

import com.calratro.iot.user.R;

class GuZhangFilterClickListener implements View.OnClickListener {

    final Fragment_SsjcHuoZai_GuZhang fragment;

    GuZhangFilterClickListener(Fragment_SsjcHuoZai_GuZhang fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {//筛选按钮点击事件，显示下拉列表
        fragment.showPopMenu(v);
        fragment.gatewaySwitchView.setBackgroundResource(R.drawable.dropdownmenu_menu_selected_bg);
    }
}
