/*
 * Base activity for the main screen: tabs hosted in a FragmentTabHost driven by a radio group,
 * plus shared query controls for a date and a year-month picker. Subclasses call setupTabs to add
 * one fragment per tab id, switch with showTab, and override onTabSelected and
 * onDateButtonClicked; taps on the current tab are told apart as first or double taps through a
 * Handler and the base class timestamp. Listener lists let fragments be told to show, refresh or
 * run deferred work.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.third.util.ViewUtil;
import com.android.third.widget.wheelview.WheelMain;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.widget.calendar.DatePopView;
import com.calratro.iot.user.widget.calendar.DateView;
import com.calratro.iot.user.widget.wheel.WheelDateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主标签基础类
 *
 */
public class MainTabActivity extends BaseCompatActivity implements View.OnClickListener {
	protected static final String TAG = "MainTabActivity";

    /**
     * Null until setupTabs runs, so selectMainTab must not be called before it.
     */
    protected RadioGroup mainRadioGroup;
    private RadioGroup switchBar;
    private View queryDateContainer;
    private ImageView preDateButton;
    private ImageView nextDateButton;
    private DateView queryDateView;
    private DatePopView datePopView;
    private WheelDateView queryMonthView;
    private WheelMain wheelMain;

    protected Context context2 = this;
    private FrameLayout tabBar;
    protected FragmentTabHost tabHost;
    /**
     * Tab tags in string form; each must parse as an integer and is also used as a string resource
     * id for the title.
     */
    private String[] tabIds;
	private List<TabListener> listeners;
    /**
     * Both lists are created on first add, so before that the notify methods do nothing.
     */
    private List<TabListener> deferredListeners;

	public String getCurrentTabId() {
		return currentTabId;
	}

	private String currentTabId;

    /**
     * Indexes of tabs shown at least once, stored as strings without duplicates.
     */
    private List<String> selectedTabs = new ArrayList<>();

    public List<String> getSelectedTabs() {
        return selectedTabs;
    }

    public DateView getQueryDateView() {
        return queryDateView;
    }

    protected DatePopView getQueryDatePopView() {
        return datePopView;
    }

    /**
     * The null checks let this run before setupToolbar has found the views.
     */
    protected void setControlsVisibility(int visibility) {
        if(queryDateContainer != null) {
            queryDateContainer.setVisibility(visibility);
        }
        if(preDateButton != null) {
            preDateButton.setVisibility(visibility);
        }
        if(nextDateButton != null) {
            nextDateButton.setVisibility(visibility);
        }

        if(switchBar != null) {
            switchBar.setVisibility(visibility);
        }
    }

    public RadioGroup getSwitchBar() {
        return switchBar;
    }

    public ImageView getPreDateButton() {
        return preDateButton;
    }

    public ImageView getNextDateButton() {
        return nextDateButton;
    }

    public WheelDateView getQueryMonthView() {
        return queryMonthView;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, and setupToolbar has to
		// follow it because it looks up views in that layout.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_tab_main);
        setupToolbar(true);
	}

	@Override
    protected void setupToolbar(boolean visiable) {
        super.setupToolbar(visiable);

        switchBar = (RadioGroup)findViewById(R.id.rgSwitchBar);

        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabBar=(FrameLayout)findViewById(R.id.realtabBar);
        tabClickHandler = new TabClickHandler(this);

        /**查询时间*/
        queryDateContainer = findViewById(R.id.viewQueryDate);
        preDateButton = (ImageView) findViewById(R.id.ivPreDate);
        preDateButton.setOnClickListener(this);
        nextDateButton = (ImageView) findViewById(R.id.ivNextDate);
        nextDateButton.setOnClickListener(this);
        queryDateView = (DateView)findViewById(R.id.dvQueryDate);
        // The date view takes a popup picker built here, which getQueryDatePopView exposes to
        // subclasses.
        datePopView = new DatePopView(this);
        queryDateView.setValue(datePopView);
        /**查询月份*/
        queryMonthView = (WheelDateView)findViewById(R.id.wdvQueryMonth);
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_yearmonth_picker, null);
        wheelMain = new WheelMain(view);
        // 16.5 dp converted to pixels for the current screen density.
        wheelMain.setTextSize(ViewUtil.dip2px(this, 16.5F));
        wheelMain.setScreenheight(getScreenHeight());
        int currentYear = DateUtils.getCurrentYear();
        // 结束年
        wheelMain.setEND_YEAR(currentYear + 1);
        // 初始化时显示的数据
        wheelMain.initDateTimePicker(currentYear, DateUtils.getMonthIndex(1));
        queryMonthView.setValue(wheelMain);
    }

    protected void finishScreen() {
        finish();
    }

    protected void addContentLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabBar.addView(view, params);
    }

    /**
     * tabIds and any extraDatas must be at least as long as clazz; each tab gets a Bundle with its
     * id as an int under key_tab_id plus that tab's extra strings, and a non-numeric tab id throws
     * NumberFormatException. The radio listener is attached only after all tabs exist.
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
        mainRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId)->
                onMainRadioChecked(radioGroup, checkedId));
    }

    private void onMainRadioChecked(RadioGroup radioGroup, int checkedId) {
        onTabSelected(checkedId);
    }

    /**
     * Hook for subclasses; it receives either a checked radio button id from the radio group or
     * the id of a clicked view from onTabReselected.
     */
    public void onTabSelected(int checkedId) {
    }

    protected void setupTabsDefault(Class<?>[] clazz, String[] tabIds) {
        setupTabs(clazz, tabIds, null);
    }

    public void setCurrentTabId(String currentTabId) {
        this.currentTabId = currentTabId;
    }

    /**
     * 首页点击跳转
     * @param checkId
     */
    public void selectMainTab(int checkId) {
        // Clearing first makes check report a change even when the target button was already
        // checked. Ids 0, 1 and 3 map to their buttons; 2 and every other value fall back to the
        // index button.
        mainRadioGroup.clearCheck();
        if(checkId == 0) {
            mainRadioGroup.check(R.id.rbtnIndex);
        } else if(checkId == 1) {
            mainRadioGroup.check(R.id.rbtnReportInfo);
        } else if(checkId == 3) {
            mainRadioGroup.check(R.id.rbtnMine);
        } else {
            mainRadioGroup.check(R.id.rbtnIndex);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two date arrows go to onDateButtonClicked; any other view using this listener
        // has its id treated as a tab id.
        switch (view.getId()){
            case R.id.ivPreDate:
            case R.id.ivNextDate:
                onDateButtonClicked(view);
                break;

            default:
                onTabReselected(view.getId());
                break;
        }
    }

    protected void onDateButtonClicked(View view) {}

    /**
     * An index outside tabIds throws. Showing index 1 twice leaves selectedTabs holding "1" once.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A click matches the current tab when the view id, as a string, equals its tag. With no
     * stored timestamp the first tap records the time and posts message 1 after 1000 ms; a later
     * tap within 800 ms posts message 2 at once, so taps at t and t+500 send it while a tap at
     * t+900 sends nothing here. A click on another tab goes to onTabSelected.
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
            onTabSelected(tabId);
        }
    }

    /**
     * Created in setupToolbar; null before then.
     */
    private Handler tabClickHandler = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * There is no duplicate check, so a listener added twice is notified twice.
     */
    public void addListener(TabListener listener) {
		if(listeners == null) {
			listeners = new ArrayList<>();
		}
		listeners.add(listener);
	}

	protected void notifyListeners() {
		if(listeners != null && listeners.size() > 0) {
			// A listener implementing both subinterfaces receives only onShow.
			for(TabListener listener: listeners) {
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
            deferredListeners = new ArrayList<>();
        }
        deferredListeners.add(listener);
    }

    /**
     * Only entries that implement DeferredTabListener are called; other TabListeners are kept but
     * skipped.
     */
    protected void notifyDeferredListeners() {
        if(deferredListeners != null && deferredListeners.size() != 0) {
            for (TabListener listener : deferredListeners) {
                if (listener instanceof DeferredTabListener) {
                    ((DeferredTabListener)listener).onDeferred();
                }
            }
        }
    }

	/**
	 * Marker type with no methods; the notify methods choose the callback by subinterface.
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
