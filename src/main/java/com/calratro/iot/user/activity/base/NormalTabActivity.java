/*
 * Base activity that hosts fragment tabs in a FragmentTabHost with a radio-group tab bar. onCreate
 * sets the layout and calls setupToolbar, which finds the tab host and bar container and creates
 * the TabClickHandler. Subclasses then call setupTabs before selectTab. A tap on the tab already
 * shown is timed against the activity timestamp that TabClickHandler also resets, which lets a
 * double tap become a broadcast. Taps on other tabs go to onTabChanged2. Registered start and stop
 * callbacks are told about lifecycle events only when subclasses call the notify methods.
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
 * 普通标签页父类
 */
public class NormalTabActivity extends BaseCompatActivity implements View.OnClickListener {

    protected static final String TAG = "NormalTabActivity";
    protected Context context4 = this;

    private FrameLayout tabBarContainer;

    private String[] tabIds;
    /**
     * Holds tab indexes as strings, not tab tags; each index is added once, in first-visit order.
     */
    private List<String> visitedTabs = new ArrayList<>();
    /**
     * Tag of the tab last chosen through selectTab, or the value last passed to setCurrentTabId.
     */
    private String currentTabId;

    /**
     * 标签页切换监听
     */
    public void onTabChanged2(int checkId) {
    }

    protected FragmentTabHost tabHost;
    protected RadioGroup tabRadioGroup;

    /**
     * 点击处理器
     */
    private Handler clickHandler = null;

    /**
     * Needs setupToolbar to have run, since tabBarContainer is set there; the inflated bar fills
     * the width and wraps its height.
     */
    protected void addTabBar(int layoutId) {
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutId,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tabBarContainer.addView(view,params);
    }

    /**
     * 创建活动
     *
     * @param savedInstanceState 状态，如屏幕旋转
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comm_tab_normal);
        setupToolbar(true);
    }

    @Override
    protected void setupToolbar(boolean hasMark) {
        super.setupToolbar(hasMark);
        this.tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The host must be set up with the fragment manager and content container before setupTabs
        // calls addTab.
        this.tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);

        // 配置标签导航
        this.tabBarContainer = (FrameLayout) findViewById(R.id.realtabBar);
        // clickHandler stays null until this runs, and onTabClicked posts messages to it.
        this.clickHandler = new TabClickHandler(this);
    }

    protected void finishScreen() {
        finish();
    }

    /**
     * 配置标签
     *
     * @param fragmentTabs 标签页类
     * @param tabIds       标签页ID
     * @param tabExtras    标签页额外参数
     */
    @SuppressWarnings("unchecked")
    protected void setupTabs(Class<?>[] fragmentTabs, String[] tabIds, Map<String, String>[] tabExtras) {
        // tabIds needs at least as many entries as fragmentTabs, and so does tabExtras when given.
        // Each id must be a decimal integer string, or parseInt throws NumberFormatException.
        this.tabIds = tabIds;
        int count = fragmentTabs.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(this.tabIds[i]).setIndicator(this.tabIds[i]);
            Bundle bundle = new Bundle();
            // Each tab's fragment receives its numeric id under "key_tab_id", plus any extras as
            // string entries; a null map for one tab skips only that tab's extras.
            bundle.putInt("key_tab_id", Integer.parseInt(this.tabIds[i]));
            if (tabExtras != null && tabExtras[i] != null) {
                Map<String, String> extras = tabExtras[i];
                for (String key : extras.keySet()) {
                    bundle.putString(key, extras.get(key));
                }
            }
            this.tabHost.addTab(tabSpec, fragmentTabs[i], bundle);
        }
        this.tabRadioGroup = (RadioGroup) findViewById(R.id.mainRadiogroup);
        this.tabRadioGroup.setOnCheckedChangeListener(new NormalTabCheckedListener(this));
    }

    /**
     * 配置标签
     *
     * @param fragmentTabs 标签页类
     * @param tabIds       标签页ID
     */
    protected void setupTabsSimple(Class<?>[] fragmentTabs, String[] tabIds) {
        setupTabs(fragmentTabs, tabIds, null);
    }

    /**
     * Returns the stored current tab ID; it is null until selectTab or setCurrentTabId sets it.
     */
    public String getCurrentTabId() {
        return this.currentTabId;
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id is compared with tab tags, so a tab-bar view needs an id whose
        // decimal form equals its tab's tag.
        onTabClicked(view.getId());
    }

    /**
     * 选择标签
     *
     * @param tabid 标签序号
     */
    protected void selectTab(int tabid) {
        // tabid is an index into tabIds. Example: selectTab(1) selects tag tabIds[1], records "1"
        // as visited, and parses that tag as the string resource id for the title.
        currentTabId = this.tabIds[tabid];
        this.tabHost.setCurrentTabByTag(currentTabId);
        if (!visitedTabs.contains(String.valueOf(tabid))) {
            visitedTabs.add(String.valueOf(tabid));
        }
        int title_res_id = Integer.parseInt(currentTabId);
        this.setTitle(getString(title_res_id));
    }

    public List<String> getVisitedTabs() {
        // Returns the live list, so callers see later visits and can change it.
        return visitedTabs;
    }

    /**
     * 活动恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onTabClicked(int tabId) {
        String currentTag = this.tabHost.getCurrentTabTag();
        if (String.valueOf(tabId).equals(currentTag)) {
            // 点击当前标签时检测双击
            if (getTimestamp() == 0) {
                // A zero timestamp means no tap is pending. This first tap records the time and
                // schedules message 1, which clears the timestamp after 1000 ms.
                setTimestamp(System.currentTimeMillis());
                Message handlerMsg = new Message();
                handlerMsg.what = 1;
                handlerMsg.arg1 = tabId;
                clickHandler.sendMessageDelayed(handlerMsg, 1000);
            } else {
                long watchTime = System.currentTimeMillis() - getTimestamp();
                // Example: taps at t and t+500 send message 2 at once, broadcasting a double tap.
                // A second tap at t+900 does nothing, and the stamp resets at t+1000.
                if (watchTime < 800) {
                    Message handlerMsg = new Message();
                    handlerMsg.what = 2;
                    handlerMsg.arg1 = tabId;
                    clickHandler.sendMessage(handlerMsg);
                }
            }
        } else {
            // Taps on another tab only notify onTabChanged2; this method does not switch the
            // displayed tab itself.
            onTabChanged2(tabId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ########################## 回调函数 START  ######################################################################

    public interface TabCallback {
    }

    public interface TabResumeCallback extends TabCallback {
        void onResume2();
    }

    public interface TabStartCallback extends TabCallback {
        void onStart();
    }

    public interface TabStopCallback extends TabCallback {
        void onStop();
    }

    /**
     * Both lists are created on the first add and allow duplicates, so a callback added twice is
     * notified twice.
     */
    private List<TabCallback> startCallbacks;
    private List<TabCallback> stopCallbacks;

    public void addStartCallback(TabCallback callback) {
        if (this.startCallbacks == null) {
            this.startCallbacks = new ArrayList<>();
        }
        this.startCallbacks.add(callback);
    }

    protected void notifyStartCallbacks() {
        if (this.startCallbacks != null && this.startCallbacks.size() > 0) {
            for (TabCallback callback : this.startCallbacks) {
                // TabResumeCallback is tested first, so a callback implementing both interfaces
                // gets only onResume2; other TabCallback types are skipped.
                if (callback instanceof TabResumeCallback) {
                    ((TabResumeCallback) callback).onResume2();
                } else if (callback instanceof TabStartCallback) {
                    ((TabStartCallback) callback).onStart();
                }
            }
        }
    }

    public void addStopCallback(TabCallback callback) {
        if (this.stopCallbacks == null) {
            this.stopCallbacks = new ArrayList<>();
        }
        this.stopCallbacks.add(callback);
    }

    protected void notifyStopCallbacks() {
        if (this.stopCallbacks == null || this.stopCallbacks.size() == 0) {
            return;
        }
        // Only TabStopCallback entries are called; any other entries in the list are ignored.
        for (TabCallback callback : this.stopCallbacks) {
            if (callback instanceof TabStopCallback) {
                ((TabStopCallback) callback).onStop();
            }
        }
    }

    // ########################## 回调函数 END ######################################################################
}
