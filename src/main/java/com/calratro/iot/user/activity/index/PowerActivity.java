/*
 * Power-management screen with a tab bar for electricity, water, gas and heating, of which only
 * electricity opens; choosing any other shows a not-yet-available toast. Two listeners keep the
 * radio group and the tab host in step: onTabChanged2 reacts to radio ids, and onTabChanged maps
 * tab ids back to radio buttons. setupToolbar inflates the tab bar layout before setupTabs
 * registers the tabs.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.NormalTabActivity;
import com.calratro.iot.user.activity.index.power.Fragment_Electric;
import com.calratro.iot.user.activity.index.power.Fragment_Gas;
import com.calratro.iot.user.activity.index.power.Fragment_Heating;
import com.calratro.iot.user.activity.index.power.Fragment_Water;

public class PowerActivity extends NormalTabActivity implements View.OnClickListener, TabHost.OnTabChangeListener {

	/**
	 * Tab ids are the decimal text of the string resource ids, not the title text. onTabChanged
	 * and showNotOpen compare tab ids against these same strings, so the entries must stay in the
	 * order of tabFragments.
	 */
	private static String[] tabTitles = {
			String.valueOf(R.string.tab_menu_power_electric),
			String.valueOf(R.string.tab_menu_power_water),
			String.valueOf(R.string.tab_menu_power_gas),
			String.valueOf(R.string.tab_menu_power_heating)};

	private static Class<?>[] tabFragments = {
			Fragment_Electric.class,
			Fragment_Water.class,
			Fragment_Gas.class,
			Fragment_Heating.class};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupToolbar(boolean backEnable) {
		super.setupToolbar(backEnable);
		addTabBar(R.layout.activity_index_power);
		setupTabs();
	}

	private void setupTabs() {
		setupTabsSimple(tabFragments, tabTitles);
		tabHost.setOnTabChangedListener(this);
		selectTab(0);
	}

	@Override
	public void onTabChanged2(int id) {
		super.onTabChanged2(id);
		switch (id) {
			case R.id.rbtnElectric://电
				selectTab(0);
				break;
			case R.id.rbtnGas:
				// 气
				showNotOpen();
				break;
			case R.id.rbtnHeating:
				// 暖
				showNotOpen();
				break;
			case R.id.rbtnWater:
				// 水
				showNotOpen();
				break;
			default:
				break;
		}
	}

	private void showNotOpen() {
		showToast("暂未开通");
		// When electricity is the current tab, the radio selection is moved back to its button, so
		// the bar does not show the refused category as chosen.
		String tabId = getCurrentTabId();
		if (tabTitles[0].equals(tabId)) {
			tabRadioGroup.check(R.id.rbtnElectric);
		}
	}

	@Override
	protected void selectTab(int index) {
		super.selectTab(index);
		// Only index 0 sets the title, because index 0 is the only tab this class ever selects.
		if (index == 0) {
			this.setTitle(getString(R.string.index_menu_powermanager));
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(tabTitles[0])) {
			tabRadioGroup.check(R.id.rbtnElectric);
		} else if (tabId.equals(tabTitles[1])) {
			tabRadioGroup.check(R.id.rbtnWater);
		} else if (tabId.equals(tabTitles[2])) {
			tabRadioGroup.check(R.id.rbtnGas);
		} else if (tabId.equals(tabTitles[3])) {
			tabRadioGroup.check(R.id.rbtnHeating);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
