/*
 * Base activity for menu-list screens: fragment tabs in a FragmentTabHost selected through a radio
 * group, with the same tab bookkeeping, tap timing and listener lists as the main tab screen but
 * without its date controls. Subclasses call setupTabs, switch with showTab and override
 * onTabChanged; taps on the current tab go through a Handler and the base class timestamp to tell
 * first taps from double taps.
 */
package com.calratro.iot.user.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.calratro.iot.user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单列表标签基础类
 *
 */
public class MenuListTabActivity extends BaseCompatActivity implements View.OnClickListener {
	protected static final String TAG = "MenuListTabActivity";

    protected RadioGroup mainRadioGroup;

    protected Context context3 = this;
    private FrameLayout tabBar;
    protected FragmentTabHost tabHost;
    private String[] tabIds;
	private List<TabListener> listeners;
    /**
     * Both lists are created on first add, so the notify methods do nothing before that.
     */
    private List<TabListener> deferredListeners;

	/**
	 * Returns the tab id last passed to setCurrentTabId or set by showTab. It does not check clicks.
	 */
	public String getCurrentTabId() {
		return currentTabId;
	}

	private String currentTabId;

    /**
     * Indexes of tabs shown at least once, kept as strings without duplicates.
     */
    private List<String> selectedTabs = new ArrayList<String>();

    public List<String> getSelectedTabs() {
        return selectedTabs;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the window feature requires; setupToolbar then finds
		// its views in that layout.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_tab_menu_list);
        setupToolbar(true);
	}

	@Override
    protected void setupToolbar(boolean visiable) {
        super.setupToolbar(visiable);

        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabBar=(FrameLayout)findViewById(R.id.realtabBar);
        tabClickHandler = new TabClickHandler(this);
    }

    protected void finishScreen() {
        finish();
    }

    /**
     * Inflates the layout and adds it to the tab bar frame at full width; setupToolbar must have
     * run so tabBar is set.
     */
    protected void addTabBar(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabBar.addView(view, params);
    }

    /**
     * Each tab id must parse as an integer, and tabIds and any extraDatas must be at least as long
     * as clazz; every tab gets key_tab_id plus its extra strings. The checked-change listener is
     * attached after the tabs exist.
     */
    protected void setupTabs(Class<?>[] clazz, String[] tabIds, Map<String,String>[] extraDatas) {
        this.tabIds = tabIds;
        int total = clazz.length;
        for(int i = 0; i < total; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(this.tabIds[i]).setIndicator(this.tabIds[i]);
            Bundle bundle = new Bundle();
            bundle.putInt("key_tab_id", Integer.parseInt(this.tabIds[i]));
            if(extraDatas != null && extraDatas[i] != null) {
                Map<String,String> map = extraDatas[i];
                for(String key: map.keySet()) {
                    bundle.putString(key, map.get(key));
                }
            }
            tabHost.addTab(tabSpec, clazz[i], bundle);
        }
        mainRadioGroup = (RadioGroup) findViewById(R.id.mainRadiogroup);
        mainRadioGroup.setOnCheckedChangeListener(new MenuTabCheckedListener(this));
    }

    protected void setupTabsDefault(Class<?>[] clazz, String[] tabIds) {
        setupTabs(clazz, tabIds, null);
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    /**
     * Empty hook; from onTabReselected it receives the view id of a click on a tab other than the
     * current one.
     */
    public void onTabChanged(int checkId) {
    }

    @Override
    public void onClick(View view) {
        // Every click is handled as a tab click keyed by the view id.
        switch (view.getId()){
            default:
                onTabReselected(view.getId());
                break;
        }
    }

    /**
     * tabIds must already be set by setupTabs and index must be in range; the tag doubles as the
     * title's string resource id, and repeat visits leave one entry per index in selectedTabs.
     */
    protected void showTab(int index) {
        currentTabId = tabIds[index];
        tabHost.setCurrentTabByTag(currentTabId);
        if(!selectedTabs.contains(String.valueOf(index))) {
            selectedTabs.add(String.valueOf(index));
        }
        setTitle(getString(Integer.parseInt(currentTabId)));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 单击菜单
     * @param tabId
     */
    protected void onTabReselected(int tabId) {
        String currentTabIndex = tabHost.getCurrentTabTag();
        if(String.valueOf(tabId).equals(currentTabIndex)) {
            /**通知再次点击当前tab事件*/
            if(getTimestamp() == 0L) {
                /**首次点击*/
                setTimestamp(System.currentTimeMillis());

                Message windowEndMessage = new Message();
                windowEndMessage.what = 1;
                windowEndMessage.arg1 = tabId;
                tabClickHandler.sendMessageDelayed(windowEndMessage, 1000L);
            } else {
                /**第二次点击*/
                if(System.currentTimeMillis() - getTimestamp() < 800L) {
                    Message doubleTapMessage = new Message();
                    doubleTapMessage.what = 2;
                    doubleTapMessage.arg1 = tabId;
                    tabClickHandler.sendMessage(doubleTapMessage);
                }
            }
        } else {
            /**通知切换tab选中事件*/
            onTabChanged(tabId);
        }
    }

    private Handler tabClickHandler = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Duplicates are not filtered, so the same listener added twice is called twice.
     */
    public void addListener(TabListener listener) {
		if(listeners == null) {
			listeners = new ArrayList<TabListener>();
		}
		listeners.add(listener);
	}

	protected void notifyListeners() {
		if(listeners != null && listeners.size() > 0) {
			for(TabListener listener: listeners) {
				// A listener that implements both ShowTabListener and RefreshTabListener gets only
				// onShow.
				if(listener instanceof ShowTabListener) {
					((ShowTabListener)listener).onShow();
				} else if(listener instanceof RefreshTabListener) {
					((RefreshTabListener)listener).onRefresh();
				}
			}
		}
	}

    public void addDeferredListener(TabListener listener) {
        if(deferredListeners == null) {
            deferredListeners = new ArrayList<TabListener>();
        }
        deferredListeners.add(listener);
    }

    protected void notifyDeferredListeners() {
        if(deferredListeners != null && deferredListeners.size() != 0) {
            for (TabListener listener : deferredListeners) {
                // Only DeferredTabListener entries are called; other entries are skipped.
                if (listener instanceof DeferredTabListener) {
                    ((DeferredTabListener)listener).onDeferred();
                }
            }
        }
    }

	/**
	 * Marker interface; the notify methods pick the callback by subinterface.
	 */
	public interface TabListener {
	}

	public interface ShowTabListener extends TabListener {

		/**
		 * 显示
		 */
		public void onShow();
	}

	public interface RefreshTabListener extends TabListener {

		/**
		 * 刷新
		 */
		public void onRefresh();
	}

    public interface DeferredTabListener extends TabListener {

        public void onDeferred();
    }
}
