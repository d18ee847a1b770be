/*
 * Shows a tabbed pager of monitoring pages for one device navigation type and lets the user choose
 * and reorder which tabs appear. initData picks the full tab list and the cache key from the nav
 * type. It loads the user's saved selection from UserCacheDao, falling back to every tab and
 * saving that, and hands the selection to setupPages, which maps each tab's string resource id to
 * a fragment class. The open icon fades in an edit panel whose grid is refilled from the cache,
 * and the complete button rebuilds the pages from the grid's items and writes them back under the
 * same cache key. While any fade is running, both the open icon and the close icon are disabled.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.tabLayout.SmartTabLayout;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItemAdapter;
import com.android.third.widget.tabLayout.util.v4.FragmentPagerItems;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorDefendFragment;
import com.calratro.iot.user.activity.index.powersupply.fragment.ElecMonitorSwitchroomFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.AllOptionAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.DynamicGridAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.ElecoxFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.ExtinguisherFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.FragmentJianCeAir;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_DevicesList;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_FireHost2;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_MPRecycleCardView;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_RealTimeMonitor;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_SimpleSpray;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.Fragment_VideoList;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.NewAssistMointorFragment;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.pop.Fragment_ReaOneMonitor;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.fragment.Fragment_NoDataShow;
import com.calratro.iot.user.vo.TabVo;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.MeasureType;
import com.calratro.iot.user.vo.enums.RealTimeMonitorType;
import com.calratro.iot.user.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 实时监测
 */
public class ShiShiJianCeActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Created by the first setupPages call and kept afterwards; later calls only replace its item
     * list, so the ViewPager keeps the same adapter instance.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;
    private FragmentManager fragmentManager;
    /**
     * Edit panel holding the reorderable grid and the full option list; whether it is visible
     * decides what the back key does in onBackPressed.
     */
    View editTabLayoutView;
    DynamicGridView dynamicGridView;
    /**
     * Holds the tabs currently chosen for display, in display order; when editing is completed,
     * onClick reads these items back as TabVo to rebuild the pages and the cache.
     */
    DynamicGridAdapter gridAdapter;
    Button completeButton;
    ImageView closeIcon;
    private ImageView openIcon;
    /**
     * Kept in fields so that starting a new fade of the same direction can cancel the previous one
     * first.
     */
    AlphaAnimation fadeOutAnimation;
    AlphaAnimation fadeInAnimation;
    private RecyclerView recyclerView;
    /**
     * Lists every tab of the current nav type, while updateEditTabs tells it which of them are
     * selected.
     */
    AllOptionAdapter allOptionAdapter;

    // 当前是哪种导航类型
    private DevicesNaviType navType = DevicesNaviType.SMARTFIRE;
    // 导航缓存类型
    private UserCacheType cacheType;

    /**
     * Saves the nav type under the same key the launching intent uses, so onRestoreInstanceState
     * can turn it back into a DevicesNaviType with getType.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if(navType != null) {
            savedInstanceState.putInt("extra_navtype", navType.getType());
        }
    }

    /**
     * This runs after onCreate, so the pages built in onCreate come from the intent's nav type.
     * The restored value only affects later calls such as updateEditTabs.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState.containsKey("extra_navtype")) {
            navType = DevicesNaviType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, because Android rejects window
        // feature requests once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_jiance);
        // setupToolbar looks up all the views and creates the adapters, so it must run after
        // setContentView and before initData, which fills those adapters.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showDisplayHomeAsUpEnabled) {
        // Looks up the pager, tab strip, icons and edit panel; the complete button and both icons
        // send their clicks to this activity's onClick, which switches on their view ids.
        super.setupToolbar(showDisplayHomeAsUpEnabled);

        fragmentManager = getSupportFragmentManager();

        // setup Tablayout tabs
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        editTabLayoutView = findViewById(R.id.viewTablayoutEdit);
        completeButton = (Button) findViewById(R.id.btnEditViewComplete);
        completeButton.setOnClickListener(this);

        openIcon = (ImageView) findViewById(R.id.ivEditViewOpen);
        openIcon.setOnClickListener(this);
        closeIcon = (ImageView) findViewById(R.id.ivEditViewClose);
        closeIcon.setOnClickListener(this);

        dynamicGridView = (DynamicGridView) findViewById(R.id.dynamicGrid);
        // The adapter is given 3; the option list below also uses 3, as its span count.
        gridAdapter = new DynamicGridAdapter(this, 3);
        dynamicGridView.setAdapter(gridAdapter);
        dynamicGridView.setWobbleInEditMode(false); // 编辑模式下不作抖动处理
        // 长按移动排版设置
        dynamicGridView.setOnItemLongClickListener(new ShiShiJianCeLongClickListener(this));
        // 单击设置显示隐藏item
        dynamicGridView.setOnItemClickListener(new ShiShiJianCeItemClickListener(this));
        // 停止移动时，保存更新排版顺序
        dynamicGridView.setOnDropListener(new ShiShiJianCeGridListener(this));

        // 全部选项列表
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The full option list lays out 3 tabs per row, so the 20 SMARTFIRE tabs fill 7 rows, the
        // last holding 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        allOptionAdapter = new AllOptionAdapter();
        recyclerView.setAdapter(allOptionAdapter);
        allOptionAdapter.setOnItemChildClickListener(new ShiShiJianCeChildClickListener(this));
    }

    /**
     * Resolves title, nav type and cache key from the intent, then loads or creates the saved tab
     * selection and builds the pages from it.
     */
    private void initData() {
        Intent intent = getIntent();

        // launch only adds a title extra for a non-blank title, so a blank or missing title falls
        // back to the default title resource.
        if(intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle(R.string.title_menu_smart_fire_jiance);
        }

        // Without the extra, navType keeps its field default of SMARTFIRE.
        if(intent.hasExtra("extra_navtype")) {
            navType = DevicesNaviType.getType(intent.getIntExtra("extra_navtype", DevicesNaviType.SMARTFIRE.getType()));
        }

        // Nav types other than these three match no branch here or below: cacheType stays null,
        // both tab lists stay empty, and setupPages builds a pager with no pages.
        if(navType == DevicesNaviType.PRESSURE_BEARING) {
            cacheType = UserCacheType.TAB_SHISHIJIANCE_PRESSURE;
        } else if(navType == DevicesNaviType.ELECTROMECHANICAL) {
            cacheType = UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL;
        } else if(navType == DevicesNaviType.SMARTFIRE) {
            cacheType = UserCacheType.TAB_SHISHIJIANCE;
        }

        // 默认展示
        String username = getPrefs().getString("accName", "");
        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);

        List<TabVo> selectedTabs = new ArrayList<>();
        List<TabVo> allTabs = new ArrayList<>();

        // All three branches follow one pattern: build the full list, read the cache, and if there
        // is no entry, or its content parses to null or an empty list, select every tab and save
        // that selection. Example: opening SMARTFIRE with no cache shows all 20 tabs and stores
        // them as JSON; a cached list of 3 tabs shows only those 3 pages, in cached order.
        if(navType == DevicesNaviType.PRESSURE_BEARING) {
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_guolu));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_rongqi));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_guandao));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_guandao_yuanjian));

            // The pressure type offers 4 tabs, all of which map to Fragment_NoDataShow in
            // setupPages.
            UserCacheItem cacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE_PRESSURE);
            if(cacheItem != null) {
                selectedTabs = parseJsonList(cacheItem.getContent(), TabVo.class);
                if (selectedTabs == null || selectedTabs.size() < 1) {
                    selectedTabs = new ArrayList<>();
                    selectedTabs.addAll(allTabs);
                    userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE_PRESSURE, JSON.toJSONString(selectedTabs));
                }
            } else {
                selectedTabs = new ArrayList<>();
                selectedTabs.addAll(allTabs);
                userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE_PRESSURE, JSON.toJSONString(selectedTabs));
            }
        } else if(navType == DevicesNaviType.ELECTROMECHANICAL) {
            // The electromechanical type offers 5 tabs, all of which also map to
            // Fragment_NoDataShow.
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_dianti));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_qizhong));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_suodao));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_youle));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_jidongcheliang));

            UserCacheItem userCacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL);

            if(userCacheItem != null) {
                selectedTabs = parseJsonList(userCacheItem.getContent(), TabVo.class);
                if (selectedTabs == null || selectedTabs.size() < 1) {
                    selectedTabs = new ArrayList<>();
                    selectedTabs.addAll(allTabs);
                    userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL, JSON.toJSONString(selectedTabs));
                }
            } else {
                selectedTabs = new ArrayList<>();
                selectedTabs.addAll(allTabs);
                userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL, JSON.toJSONString(selectedTabs));
            }
        } else if(navType == DevicesNaviType.SMARTFIRE) {
            // The 20 SMARTFIRE tabs, in the order a fresh selection shows them and the option list
            // lists them.
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_huozai));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_dianqi));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_shuiyuan));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_dianyuan));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_xuncha));
            allTabs.add(new TabVo(R.string.title_menu_smart_fire_overview_detector));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_qitimiehuo));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_shuipao));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_xishuiwu));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_fanghuomen));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_xiaofangshuan));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_gongyeqiti));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_fengjishuibeng));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_air_switch));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_menjin));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_penlin));
            allTabs.add(new TabVo(R.string.tab_index_fun_jiance_miehuo));
            allTabs.add(new TabVo(R.string.tab_menu_smart_elec_monitor_box));
            allTabs.add(new TabVo(R.string.tab_menu_smart_elec_monitor_switchroom));
            allTabs.add(new TabVo(R.string.tab_menu_smart_elec_monitor_defend));

            // A cached selection may hold a subset of these tabs in any order, or ids outside this
            // list; setupPages handles whatever ids it finds.
            UserCacheItem cacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE);
            if(cacheItem != null) {
                selectedTabs = parseJsonList(cacheItem.getContent(), TabVo.class);
                if(selectedTabs == null || selectedTabs.size() < 1) {
                    selectedTabs = new ArrayList<>();
                    selectedTabs.addAll(allTabs);
                    userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE, JSON.toJSONString(selectedTabs));
                }
            } else {
                selectedTabs = new ArrayList<>();
                selectedTabs.addAll(allTabs);
                userCacheDao.saveCache(username, UserCacheType.TAB_SHISHIJIANCE, JSON.toJSONString(selectedTabs));
            }
        }

        Log.d(getClass().getSimpleName()+"tab", ">>>>>>"+ JSONArray.toJSONString(selectedTabs));

        // Pages come from the selection only, while the option adapter gets the full list so the
        // edit panel can offer tabs not currently shown.
        setupPages(selectedTabs);
        // 把所有tab条目，通知给全部列表
        allOptionAdapter.replaceData(allTabs);

    }

    /**
     * 根据选中的标签创建对应的页面
     */
    private void setupPages(List<TabVo> tabs) {
        // Pages are added in list order, so the order of the selection is the order of the tabs.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        for(TabVo vo : tabs) {
            // The tab's string resource id both selects the fragment class and is passed to
            // creator.add with it; ids that share a fragment class are told apart by the bundle
            // from createNavBundle.
            switch (vo.getId()) {
                case R.string.tab_index_fun_jiance_huozai:
                    creator.add(vo.getId(), Fragment_FireHost2.class);
                    break;
                // The yangan, wengan and smoke_detector cases add nothing, so a selected tab with
                // one of these ids is dropped without a page or a toast.
                case R.string.tab_index_fun_jiance_yangan:
                    break;
                case R.string.title_menu_smart_fire_overview_detector:
                    // This tab reuses Fragment_ReaOneMonitor with the FLAMMABLE_GAS type, while
                    // most other typed monitor tabs reuse Fragment_RealTimeMonitor with their own
                    // RealTimeMonitorType.
                    creator.add(vo.getId(), Fragment_ReaOneMonitor.class, createNavBundle(RealTimeMonitorType.FLAMMABLE_GAS.getType()));
                    break;
                case R.string.tab_index_fun_jiance_wengan:
                    break;
                case R.string.tab_index_fun_jiance_fanghuomen:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_qizhong:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_guolu:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_rongqi:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_guandao:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_guandao_yuanjian:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_dianti:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_suodao:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_youle:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_jidongcheliang:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                // The shipin, yongdian, fengji, shuibeng and kongzhi ids are in none of the three
                // full lists built in initData, so they only reach this switch through a cached
                // selection.
                case R.string.tab_index_fun_jiance_shipin:
                    creator.add(vo.getId(), Fragment_VideoList.class);
                    break;
                case R.string.tab_index_fun_jiance_xiaofangshuan:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_shuipao:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_penlin:
                    creator.add(vo.getId(),Fragment_SimpleSpray.class);
                    break;
                case R.string.tab_index_fun_jiance_miehuo:
                    creator.add(vo.getId(),ExtinguisherFragment.class);
                    break;
                case R.string.tab_index_fun_jiance_smoke_detector:
                    break;
                case R.string.tab_index_fun_jiance_dianqi:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.ELECTRICALFIRE.getType()));
                    break;
                case R.string.tab_index_fun_jiance_dianyuan:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.FIREPOWER.getType()));
                    break;
                case R.string.tab_index_fun_jiance_shuiyuan:
                    creator.add(vo.getId(), Fragment_MPRecycleCardView.class,createNavBundle(MeasureType.WATERSOURCE.getType()));
                    break;
                case R.string.tab_index_fun_jiance_yongdian:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.SUPPLYPOWER.getType()));
                    break;
                case R.string.tab_index_fun_jiance_fengji:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.FAN.getType()));
                    break;
                case R.string.tab_index_fun_jiance_shuibeng:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.PUMP.getType()));
                    break;
                case R.string.tab_index_fun_jiance_fengjishuibeng:
                    // Unlike the fengji and shuibeng cases, this combined tab uses
                    // NewAssistMointorFragment, passing it the PUMP type.
                    creator.add(vo.getId(), NewAssistMointorFragment.class, createNavBundle(RealTimeMonitorType.PUMP.getType()));
                    break;
                case R.string.tab_index_fun_jiance_xuncha:
                    creator.add(vo.getId(), Fragment_DevicesList.class);
                    break;
                case R.string.tab_index_fun_jiance_qitimiehuo:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_xishuiwu:
                    creator.add(vo.getId(), Fragment_NoDataShow.class);
                    break;
                case R.string.tab_index_fun_jiance_gongyeqiti:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.INDUSTRIALGASES.getType()));
                    break;
                case R.string.tab_index_fun_jiance_kongzhi:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.CONTROL.getType()));
                    break;
                case R.string.tab_index_fun_jiance_air_switch:
                    creator.add(vo.getId(), FragmentJianCeAir.class, createNavBundle(RealTimeMonitorType.AIR_SWITCH.getType()));
                    break;
                case R.string.tab_index_fun_jiance_menjin:
                    creator.add(vo.getId(), Fragment_RealTimeMonitor.class, createNavBundle(RealTimeMonitorType.ACCESS_CONTROL.getType()));
                    break;
                case R.string.tab_menu_smart_elec_monitor_defend:
                    // Both elec monitor fragments here receive a nav bundle built from 0 rather
                    // than from a monitor type enum.
                    creator.add(vo.getId(), ElecMonitorDefendFragment.class, createNavBundle(0));
                    break;
                case R.string.tab_menu_smart_elec_monitor_switchroom:
                    creator.add(vo.getId(), ElecMonitorSwitchroomFragment.class, createNavBundle(0));
                    break;
                case R.string.tab_menu_smart_elec_monitor_box:
                    creator.add(vo.getId(), ElecoxFragment.class);
                    break;
                default:
                    // Each id matching no case shows one toast and gets no page; two unknown ids
                    // in a selection give two toasts and two fewer pages.
                    Toast.makeText(this, "暂未开通！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // The first call creates and attaches the adapter; later calls from onClick reuse it and
        // replace its items.
        if(pagerAdapter == null) {
            pagerAdapter = new FragmentPagerItemAdapter(fragmentManager, creator.create());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragmentPagerItems(creator.create());
        }

        // The tab strip is rebound after the items change so its tabs match the new pages, and the
        // pager returns to the first page, so after editing the user lands on page 0.
        smartTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Applies the target visibility at the matching edge of a fade and keeps both icons disabled
     * while the fade runs; being an inner class, it reaches the activity's icon fields directly.
     */
    class VisibilityAnimationListener implements Animation.AnimationListener{

        int visibility;
        View targetView;

        public VisibilityAnimationListener(View targetView, int visibility) {
            this.targetView = targetView;
            this.visibility = visibility;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // VISIBLE is applied when the animation starts, so a fade-in is seen from fully
            // transparent instead of popping in at the end.
            if(visibility == View.VISIBLE)
                targetView.setVisibility(visibility);
            // Disabling both icons for the duration prevents an open and a close tap from starting
            // overlapping fades of the panel.
            openIcon.setEnabled(false);
            closeIcon.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE is applied only when the animation ends, so a fade-out stays visible while its
            // alpha drops; afterwards the panel takes no space or touches.
            if(visibility == View.GONE) {
                targetView.setVisibility(visibility);
            }
            openIcon.setEnabled(true);
            closeIcon.setEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads the grid from the cache after starting the fade-in, so the panel shows the
            // last saved selection rather than any unsaved arrangement left from earlier edits.
            case R.id.ivEditViewOpen:
                rotateIcons();
                fadeInView(editTabLayoutView, 600);

                updateEditTabs();
                break;
            // Closing rotates the icons back over 400 ms and fades the panel out over 600 ms; no
            // grid changes are saved on this path.
            case R.id.ivEditViewClose:
                rotateIconsClose(400);
                fadeOutView(editTabLayoutView, 600);
                break;
            case R.id.btnEditViewComplete:
                // Edit mode is ended and the close icon shown before validation, so with an empty
                // grid the toast appears, edit mode has already ended, and neither the pages nor
                // the cache change.
                completeButton.setVisibility(View.GONE);
                dynamicGridView.stopEditMode();
                closeIcon.setVisibility(View.VISIBLE);

                List<Object> selectedItems = gridAdapter.getItems();
                if(selectedItems == null || selectedItems.size() == 0) {
                    showToast("编辑失败！，至少选择一个显示项");
                    return;
                }

                List<TabVo> selectedTabs = new ArrayList<>();
                // The grid's items are cast through a raw List, so every item must be a TabVo; any
                // other item would throw ClassCastException inside this loop.
                for(TabVo vo : (List<TabVo>)(List)selectedItems) {
                    selectedTabs.add(vo);
                }
                // The pages are rebuilt first and then the same list is saved under the cacheType
                // chosen in initData, so the next initData or updateEditTabs reads back this
                // order.
                setupPages(selectedTabs);

                String username = getPrefs().getString("accName", "");
                UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);

                String jsonStr = JSON.toJSONString(selectedTabs);
                userCacheDao.updateCache(username, cacheType, jsonStr);
                break;
            default:
                break;
        }
    }

    /**
     * 用缓存中的选中项更新编辑项列表
     */
    private void updateEditTabs() {
        // Unlike initData there is no fallback to all tabs: with no cache entry for the nav type,
        // or a nav type outside the three handled ones, the grid gets an empty list.
        String username = getPrefs().getString("accName", "");
        UserCacheItem cacheItem = null;

        UserCacheDao userCacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);

        // 默认展示
        List<TabVo> selectedTabs = new ArrayList<>();

        if(navType == DevicesNaviType.PRESSURE_BEARING) {
            cacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE_PRESSURE);
            if(cacheItem != null) {
                selectedTabs = parseJsonList(cacheItem.getContent(), TabVo.class);
            }
        } else if(navType == DevicesNaviType.ELECTROMECHANICAL) {
            cacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE_ELECTROMECHANICAL);
            if(cacheItem != null) {
                selectedTabs = parseJsonList(cacheItem.getContent(), TabVo.class);
            }
        } else if(navType == DevicesNaviType.SMARTFIRE) {
            cacheItem = userCacheDao.findCache(username, UserCacheType.TAB_SHISHIJIANCE);
            if(cacheItem != null) {
                selectedTabs = parseJsonList(cacheItem.getContent(), TabVo.class);
            }
        }

        // 再一次添加选中的标签
        gridAdapter.setItems(selectedTabs);

        // The option adapter gets the same list so it can mark which of all tabs are already
        // selected.
        allOptionAdapter.setSelectedTabs(selectedTabs);
    }

    /**
     * 展开编辑区时旋转图标
     */
    private void rotateIcons() {
        // Both icons turn from 0 to 225 degrees over 300 ms; the listener is attached only to the
        // open icon's animator, so its callbacks fire once per opening.
        ObjectAnimator ivCloseAni = ObjectAnimator.ofFloat(closeIcon, "rotation", 0f, 225f);
        ivCloseAni.setDuration(300);
        ivCloseAni.start();

        ObjectAnimator ivOpenAni = ObjectAnimator.ofFloat(openIcon, "rotation", 0f, 225f);
        ivOpenAni.addListener(new ShiShiJianCeShowAnimatorListener(this));
        ivOpenAni.setDuration(300);
        ivOpenAni.start();
    }

    /**
     * 所有图标旋转均一致
     */
    public void rotateIconsClose(long duration) {
        // Reverses rotateIcons from 225 back to 0 degrees over the caller's duration: 400 ms from
        // the close icon and 100 ms from the back key; the listener sits on the close icon's
        // animator only.
        ObjectAnimator leftIconAni = ObjectAnimator.ofFloat(openIcon, "rotation", 225f, 0f);
        leftIconAni.setDuration(duration);
        leftIconAni.start();

        ObjectAnimator rightIconAni = ObjectAnimator.ofFloat(closeIcon, "rotation", 225f, 0f);
        rightIconAni.addListener(new ShiShiJianCeHideAnimatorListener(this));
        rightIconAni.setDuration(duration);
        rightIconAni.start();
    }

    private void slideView(View view, int duration, int distance) {
        // Always starts from a translationY of 0, whatever the view's current offset, and ends at
        // distance pixels after duration milliseconds.
        ObjectAnimator leftAni = ObjectAnimator.ofFloat(view, "translationY", 0f, distance);
        leftAni.setDuration(duration);
        leftAni.start();
    }

    private void animateTranslationY(View view, int duration, float[] values) {
        // The values are keyframes; for example {0f, -50f, 0f} moves the view up 50 pixels and
        // back down within one duration.
        ObjectAnimator ani = ObjectAnimator.ofFloat(view, "translationY", values);
        ani.setDuration(duration);
        ani.start();
    }

    public void fadeOutView(final View v, int duration) {
        // A null view or negative duration returns without animating; a duration of 0 is allowed
        // and fades at once.
        if (v == null || duration < 0) {
            return;
        }

        // Cancels any fade-out still running before replacing it, since the field only tracks the
        // most recent one.
        if (fadeOutAnimation != null) {
            fadeOutAnimation.cancel();
        }
        // The fade-out goes from alpha 1 to 0, and its listener sets the view GONE when it ends.
        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);

        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(new VisibilityAnimationListener(v, View.GONE));
        v.startAnimation(fadeOutAnimation);
    }

    public void fadeInView(final View v, int duration) {
        // Same guard as fadeOutView: a null view or a negative duration starts no animation.
        if (v == null || duration < 0) {
            return;
        }

        if (fadeInAnimation != null) {
            fadeInAnimation.cancel();
        }

        // The fade-in goes from alpha 0 to 1, and its listener makes the view VISIBLE when it
        // starts.
        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setAnimationListener(new VisibilityAnimationListener(v, View.VISIBLE));
        v.startAnimation(fadeInAnimation);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves grid edit mode, then closes the panel, and only then leaves the
        // activity; leaving edit mode this way does not rebuild pages or update the cache, and the
        // icons rotate back in 100 ms instead of 400.
        if(dynamicGridView.isEditMode()) {
            dynamicGridView.stopEditMode();
            if(editTabLayoutView.getVisibility() == View.VISIBLE) {
                rotateIconsClose(100);
                fadeOutView(editTabLayoutView, 600);
            }
        } else if(editTabLayoutView.getVisibility() == View.VISIBLE) {
            rotateIconsClose(100);
            fadeOutView(editTabLayoutView, 600);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 启动当前Activity
     */
    public static void launch(Activity context, DevicesNaviType navType, String title) {
        // navType must be non-null since its getType is called; the receiving activity reads this
        // int back in initData.
        Intent intent = new Intent(context, ShiShiJianCeActivity.class);
        intent.putExtra("extra_navtype", navType.getType());
        if(StringUtils.isNotBlank(title)) {
            intent.putExtra("key_title", title);
        }
        context.startActivity(intent);
    }
}
