/*
 * Home screen fragment that builds one reusable view: a list of advertisements whose header holds
 * a banner carousel, a function menu grid, shortcut buttons, badge icons, a scrolling notice and a
 * first-ad card with a live elapsed-time line. onCreateView inflates the view once and then runs
 * initView before initData. onResume rebuilds the menu from the "Users" cache, restarts the
 * banner, refreshes the date labels and polls notices; onPause stops the banner and onDestroy
 * cancels every loader and the timer. The elapsed time flows from startCountdown through TimedTask
 * and CountdownCallback.onTick to uiHandler, which writes it into firstAdContent, while device
 * shortcuts pass through checkNfcAndStart.
 */
package com.calratro.iot.user.fragment;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.EdenTimeHelper;
import com.android.third.util.StringUtils;
import com.android.third.widget.convenientbanner.ConvenientBanner;
import com.android.third.widget.convenientbanner.transforms.DefaultTransformer;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.devicefeedback.DeviceFeedbackUploadActivity;
import com.calratro.iot.user.activity.index.EnvironmentalProtectionGridActivity;
import com.calratro.iot.user.activity.index.IndexMenuAllActivity;
import com.calratro.iot.user.activity.index.PowerActivity;
import com.calratro.iot.user.activity.index.SupplyDistributionActivity;
import com.calratro.iot.user.activity.index.appmenu.adapter.MenuGridAdapter;
import com.calratro.iot.user.activity.index.appmenu.entity.MenuEntity;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceLedgerActivity;
import com.calratro.iot.user.activity.index.deviceinspect.PlanDevicesActivity;
import com.calratro.iot.user.activity.index.maintain.DeviceMaintainActivity;
import com.calratro.iot.user.activity.index.smartfire.SmartFireGridActivity;
import com.calratro.iot.user.activity.message.MsgActivity;
import com.calratro.iot.user.adapter.AdvertisementAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.timer.TimedTask;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheItem;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.CacheManager;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.task.MessageLoader;
import com.calratro.iot.user.vo.BannerVO;
import com.calratro.iot.user.vo.ExtraListsVo;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.FeedbackType;
import com.calratro.iot.user.widget.MarqueTextView;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.appmenu.LineGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is itself the swipe-refresh listener and the click listener for the header buttons;
 * initView wires both.
 */
public class Fragment_Index extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The single %s receives the text built by formatRemainTime; Html.fromHtml in UiHandler
     * renders it bold, larger and green below the fixed first line.
     */
    private static final String HTML_TEMPLATE = "安易云已为您服务<br/><b><tt><font color=\"#5aca8d\"><big>%s</big></font></tt></b>";
    /**
     * The only message code UiHandler acts on; startCountdown also purges queued messages with
     * this code before restarting the timer.
     */
    private static final int MSG_UPDATE_TIME = 1;
    /**
     * Inflated once and kept for the fragment's lifetime, so views and loaded data survive
     * repeated onCreateView calls.
     */
    private View rootView;
    private LineGridView menuGridView;
    View headerView;

    ImprovedSwipeLayout swipeLayout;
    private View adNoticeView;
    private MarqueTextView marqueeText;
    private ConvenientBanner banner;
    private TextView firstAdTitle, firstAdSubTitle, firstAdTime;
    TextView firstAdContent;
    private TextView firstAdContentTime;
    private ListView adListView;
    /**
     * Header badge icons, each shown or hidden through setBadgeVisibility according to a count.
     */
    ImageView alarmIcon, warnIcon, violationIcon, remindIcon, hiddenIcon, outLineIcon, faultIcon, noticeIcon, fileIcon;

    private MenuGridAdapter menuAdapter;
    /**
     * Backing list shared with menuAdapter: the fixed energy entry first, the cached "Users"
     * entries next and the "all" entry last.
     */
    List<MenuEntity> menuEntities = new ArrayList<>();
    AdvertisementAdapter adListAdapter;

    private GenericManager bannerTask;
    private GenericManager advertisementTask;
    private GenericManager refreshTask;
    private MessageLoader pollTask;
    private TimedTask countdownTimer;
    private CountdownCallback countdownCallback;

    /**
     * Saved to and restored from the state bundle under "extra_data".
     */
    private NotifiesVO notifies;
    /**
     * Last banner list loaded from the user cache or from restored state; a non-empty list enables
     * banner turning in onResume and onPause.
     */
    List<BannerVO> banners;

    /**
     * Bound to the looper of the thread that constructs the fragment, where firstAdContent may be
     * updated.
     */
    Handler uiHandler = new UiHandler(this);

    /**
     * Static and holding only a weak reference, so messages still queued never keep a finished
     * fragment reachable; once it has been collected those messages are ignored.
     */
    static class UiHandler extends Handler {

        WeakReference<Fragment_Index> fragmentRef;

        UiHandler(Fragment_Index fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Fragment_Index fragment = fragmentRef.get();
            // Reads the string CountdownCallback.onTick stored under "extra_data"; for example
            // "2小时5分钟" is placed into HTML_TEMPLATE before being set.
            if (msg.what == MSG_UPDATE_TIME && fragment != null) {
                Bundle bundle = msg.getData();
                fragment.firstAdContent.setText(Html.fromHtml(String.format(Locale.CHINA, HTML_TEMPLATE, bundle.getString("extra_data"))));
            }
        }
    }

    /**
     * Because the view is built only once, initView and initData run only on the first call; later
     * calls return the same tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //首页视图复用，不会进行重置
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index, container, false);
            // initView must run before initData, because initData calls showBanners,
            // which uses the banner view that initView looks up from the header.
            initView();
            initData();
        }
        // A View can have only one parent, so the tree is detached from any earlier container;
        // without this, the framework adding it to the new container would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Only non-null values are written, so the containsKey checks in restoreState tell an absent
     * value from a present one.
     */
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        if (notifies != null) {
            outState.putSerializable("extra_data", notifies);
        }
        if (banners != null) {
            // The list is wrapped so it can be stored in the Bundle as a single Serializable
            // value.
            ExtraListsVo<BannerVO> wrapper = new ExtraListsVo<>(banners);
            outState.putSerializable("key_cache_banners", wrapper);
        }
    }

    /**
     * The cast is unchecked because the Bundle returns a plain Serializable; a null wrapper leaves
     * banners null.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState.containsKey("extra_data")) {
            notifies = (NotifiesVO) savedInstanceState.getSerializable("extra_data");
        }
        if (savedInstanceState.containsKey("key_cache_banners")) {
            ExtraListsVo<BannerVO> wrapper = (ExtraListsVo<BannerVO>) savedInstanceState.getSerializable("key_cache_banners");
            banners = wrapper == null ? null : wrapper.getDatas();
        }
    }

    /**
     * Must run after rootView is inflated, since swipeLayout and listViewAd are looked up in it;
     * the header is inflated separately and attached to the list so it scrolls together with the
     * ads.
     */
    private void initView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_index_header, null);
        // 接口回调
        headerView.findViewById(R.id.tvNoticeMore).setOnClickListener(this);
        headerView.findViewById(R.id.btnPowerManager).setOnClickListener(this);
        headerView.findViewById(R.id.btnPowerSupplyDistribution).setOnClickListener(this);
        headerView.findViewById(R.id.btnSmartFire).setOnClickListener(this);
        headerView.findViewById(R.id.btnEnvironmentalProtection).setOnClickListener(this);
        headerView.findViewById(R.id.btnMenuAll).setOnClickListener(this);
        headerView.findViewById(R.id.btnDeviceInspect).setOnClickListener(this);
        headerView.findViewById(R.id.btnDeviceMaintain).setOnClickListener(this);
        headerView.findViewById(R.id.btnDeviceArchives).setOnClickListener(this);
        headerView.findViewById(R.id.btnDeviceRepair).setOnClickListener(this);
        headerView.findViewById(R.id.btnDeviceService).setOnClickListener(this);
        headerView.findViewById(R.id.viewFirstAd).setOnClickListener(this);

        // The first-ad card starts hidden and disabled, so its click to MsgActivity cannot fire
        // until it is shown and enabled again.
        headerView.findViewById(R.id.viewFirstAd).setEnabled(false);
        headerView.findViewById(R.id.viewFirstAd).setVisibility(View.GONE);
        headerView.findViewById(R.id.tvFirstAdShowImmediately).setVisibility(View.GONE);

        alarmIcon = (ImageView) headerView.findViewById(R.id.ivAlarm);
        warnIcon = (ImageView) headerView.findViewById(R.id.ivWarn);
        violationIcon = (ImageView) headerView.findViewById(R.id.ivViolation);
        remindIcon = (ImageView) headerView.findViewById(R.id.ivRemind);
        hiddenIcon = (ImageView) headerView.findViewById(R.id.ivHidden);
        outLineIcon = (ImageView) headerView.findViewById(R.id.ivOutLine);
        faultIcon = (ImageView) headerView.findViewById(R.id.ivFault);
        noticeIcon = (ImageView) headerView.findViewById(R.id.ivNotice);
        fileIcon = (ImageView) headerView.findViewById(R.id.ivFile);

        adNoticeView = headerView.findViewById(R.id.viewAdNotice);
        adNoticeView.setVisibility(View.GONE);
        marqueeText = (MarqueTextView) headerView.findViewById(R.id.tvAdNotice);

        banner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner); //广告栏

        firstAdTitle = (TextView) headerView.findViewById(R.id.tvFirstAdTitle);
        firstAdSubTitle = (TextView) headerView.findViewById(R.id.tvFirstAdSubTitle);
        firstAdTime = (TextView) headerView.findViewById(R.id.tvFirstAdTime);
        try {
            // Parses today's date string back to milliseconds for EdenTimeHelper; on
            // ParseException the label keeps its layout text.
            firstAdTime.setText(EdenTimeHelper.toTimeString(DateUtils.dayFormat.parse(DateUtils.getToday()).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        firstAdContent = (TextView) headerView.findViewById(R.id.tvFirstAdContent);
        firstAdContentTime = (TextView) headerView.findViewById(R.id.tvFirstAdContentTime);
        firstAdContentTime.setText(DateUtils.getToday());

        swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adListView = (ListView) rootView.findViewById(R.id.listViewAd);
        // The header is added before setAdapter, an order that older ListView versions require.
        adListView.addHeaderView(headerView);
        adListAdapter = new AdvertisementAdapter(getActivity());
        adListView.setAdapter(adListAdapter);
        adListView.setOnItemClickListener(new AdvertisementClickListener(this));
        // Runs last because initMenu looks up its grid inside headerView.
        initMenu();
    }

    /**
     * 初始化菜单栏
     */
    public void initMenu() {
        // The full menu is parsed from the "menulist" asset and saved under "All" on every call,
        // while "Users" is seeded only when missing or empty, so the user's edits survive
        // restarts. Example: an asset with 5 entries, 3 of them editable, seeds "Users" with those
        // 3, and the grid shows 5 items: energy, the 3 entries and "all".
        menuGridView = (LineGridView) headerView.findViewById(R.id.gv_lanuch_start);
        String json = readAsset(getActivity(), "menulist");//加载显示全部的图标.
        List<MenuEntity> configList = parseObjectList(json, MenuEntity.class);
        CacheManager.getInstance().saveObject(getActivity(), (Serializable) configList, "All");
        List<MenuEntity> cacheList = (List<MenuEntity>) CacheManager.getInstance().loadObject(getActivity(), "Users");
        // menulist:所有图标的集合（key统一），
        if (cacheList == null || cacheList.size() == 0) {
            List<MenuEntity> appList = new ArrayList<>();
            for (int index = 0; index < configList.size(); index++) {
                if (configList.get(index).isEditable()) {
                    appList.add(configList.get(index));
                }
            }
            CacheManager.getInstance().saveObject(getActivity(), (Serializable) appList, "Users");//添加编辑之前的用户的集合。
        }
        // The energy entry and the "all" entry are added here, outside the cached list, so they
        // stay first and last whatever the "Users" cache holds.
        menuEntities.add(new MenuEntity("menu_nygl", "能源管理", "ic_index_power"));//前面添加一个最前面不可以编辑的
        menuEntities.addAll((List<MenuEntity>) CacheManager.getInstance().loadObject(getActivity(), "Users"));
        menuEntities.add(new MenuEntity("all", "全部", "ic_index_menu_more"));//最后一个全部
        menuAdapter = new MenuGridAdapter(getActivity(), menuEntities);
        menuGridView.setAdapter(menuAdapter);
        menuGridView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * 重新加载菜单数据
     */
    public void reloadMenu() {
        // The menu is rebuilt on every resume so edits to the "Users" cache made on other screens
        // show up here. The fixed first and last entries are re-added in the same order as in
        // initMenu.
        if (menuEntities != null) {
            menuEntities.clear();//先清除数据，然后进行重新填入数据
            menuEntities.add(new MenuEntity("menu_nygl", "能源管理", "ic_index_power"));
            menuEntities.addAll((List<MenuEntity>) CacheManager.getInstance().loadObject(getActivity(), "Users"));
            menuEntities.add(new MenuEntity("all", "全部", "ic_index_menu_more"));
        }
        // A new adapter is set each time rather than notifying the existing one, so the grid
        // always shows the rebuilt list.
        menuAdapter = new MenuGridAdapter(getActivity(), menuEntities);
        menuGridView.setAdapter(menuAdapter);

    }


    /**
     * Lines are joined without separators, which keeps JSON valid because line breaks there are
     * only whitespace; on IOException the error is logged and whatever was read so far, possibly
     * "", is returned.
     */
    public String readAsset(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.e(e.toString(), new Object[0]);
        }
        return builder.toString();
    }

    /**
     * A swipe gesture starts a new HomeDataLoader run through refreshData.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }


    /**
     * Requires initView to have run, since banner must be set; the two drawables are the normal
     * and focused page indicators, and pages come from BannerHolderCreator.
     */
    void showBanners(List<BannerVO> banners) {
        //设置轮播页面
        banner.setPages(new BannerHolderCreator(this), banners).setPageIndicator(new int[]{
                R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageTransformer(new DefaultTransformer());
    }

    /**
     * The banner cache is keyed by the "accName" preference ("" when unset) plus INDEX_BANNER. A
     * non-empty cached list is shown at once and the banner network load is skipped;
     * advertisements load in every case.
     */
    private void initData() {
        String userName = getPrefUtil().getString("accName", "");
        UserCacheDao dao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
        UserCacheItem bannerCache = dao.findCache(userName, UserCacheType.INDEX_BANNER);
        if (bannerCache != null) {
            String json = bannerCache.getContent();
            if (StringUtils.isNotBlank(json)) {
                banners = parseObjectList(json, BannerVO.class);
            }
        }
        if (banners != null && banners.size() > 0) {
            showBanners(banners);
        } else {
            loadBanners();
        }
        loadAdvertisements();
    }

    /**
     * Guarded by the same non-empty check as onResume, so turning stops only when onResume could
     * have started it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banners != null && banners.size() > 0) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up menu edits saved to the "Users" cache while the fragment was
        // paused.
        reloadMenu();
        if (banners != null && banners.size() > 0) {
            banner.startTurning(5000L);
        }
        // The date labels are refreshed on each resume, so a fragment kept alive past midnight
        // shows the current day.
        if (firstAdContentTime != null) {
            firstAdContentTime.setText(DateUtils.getToday());
        }
        if (firstAdTime != null) {
            try {
                firstAdTime.setText(EdenTimeHelper.toTimeString(DateUtils.dayFormat.parse(DateUtils.getToday()).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reuses one MessageLoader and asks it to load again on each resume.
        startAdNotice();
    }

    /**
     * 显示滚动通告
     */

    private void showNotice(NotifiesVO notifies) {
        String title = notifies.getTitle();
        String body = notifies.getContent();
        if (StringUtils.isNotBlank(body)) {
            marqueeText.setText(String.format(Locale.CHINA, "%s：%s", title, body));
        } else {
            marqueeText.setText(title);
        }
        marqueeText.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnPowerManager:
                // 能源管理
                startActivity(new Intent(getActivity(), PowerActivity.class));
                break;
            case R.id.btnPowerSupplyDistribution:
                // 供配电
                startActivity(new Intent(getActivity(), SupplyDistributionActivity.class));
                break;
            case R.id.btnSmartFire:
                // 智慧消防
                startActivity(new Intent(getActivity(), SmartFireGridActivity.class));
                break;
            case R.id.btnEnvironmentalProtection:
                // 环境保护
                startActivity(new Intent(getActivity(), EnvironmentalProtectionGridActivity.class));
                break;
            case R.id.btnMenuAll:
                // 所有功能
                startActivity(new Intent(getActivity(), IndexMenuAllActivity.class));
                break;
            case R.id.btnDeviceInspect:
                // 设备巡检
                startActivity(new Intent(getActivity(), PlanDevicesActivity.class));
                break;
            case R.id.btnDeviceMaintain:
                // 保养
                intent = new Intent(getActivity(), DeviceMaintainActivity.class);
                intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
                // The maintenance intent carries a feedback type, so checkNfcAndStart still starts
                // it after warning about a disconnected reader.
                checkNfcAndStart(intent);
                break;
            case R.id.btnDeviceArchives:
                // 设备档案
                checkNfcAndStart(null);
                break;
            case R.id.btnDeviceRepair:
                // 维修
                intent = new Intent(getActivity(), DeviceFeedbackUploadActivity.class);
                // Repair uses the same DEVICE_MAINTENANCE type as maintenance but skips the NFC
                // check.
                intent.putExtra("extra_feedbackType", FeedbackType.DEVICE_MAINTENANCE.getTypeInt());
                startActivity(intent);
                break;
            case R.id.viewFirstAd:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.btnDeviceService:
                // Casts the host to MainActivity, so this button works only when the fragment is
                // hosted there.
                String ecUrl = ((MainActivity) this.getActivity()).buildUrl("login", "2");
                intent = new Intent(getActivity(), WebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_url", ecUrl);
                bundle.putBoolean("key_hidden_title", false);
                bundle.putString("key_title", "设备邦");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 可以检测手机是否支持NFC,并跳转到对应的activity
     *
     * @param intent 跳转意图
     */
    private void checkNfcAndStart(Intent intent) {
        boolean nfcEnabled;
        com.dk.bleNfc.a.a_2 nfcReader;
        if (!(getPrefUtil().getInt("nfc_checked", new int[]{3}) == 2)) {
            nfcReader = ((MainActivity) getActivity()).nfcReader;
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getActivity());
            if (adapter != null) {
                if (getPrefUtil().getInt("nfc_checked", new int[]{3}) == 1) {
                    // When the reader check fails it still navigates after the toast: a null
                    // intent opens the archives, while an intent starts only if it carries
                    // extra_feedbackType.
                    if (nfcReader == null || nfcReader.j() != BluetoothProfile.STATE_CONNECTED) {
                        Toast.makeText(getActivity(), "NFC终端未连接", Toast.LENGTH_SHORT).show();
                        if (intent == null) {
                            DeviceLedgerActivity.start(getActivity(), DevicesNaviType.DEVICEARCHIVES);
                        } else if (intent.hasExtra("extra_feedbackType")) {
                            startActivity(intent);
                        }
                    } else {
                        startOrOpenArchives(intent);
                    }
                } else {
                    nfcEnabled = adapter.isEnabled();
                    if (!nfcEnabled) {
                        showNfcTypeDialog();
                    } else {
                        startOrOpenArchives(intent);
                    }
                }
            } else {
                if (nfcReader != null && nfcReader.j() == BluetoothProfile.STATE_CONNECTED) {
                    startOrOpenArchives(intent);
                } else {
                    Toast.makeText(getActivity(), "NFC终端未连接", Toast.LENGTH_SHORT).show();
                    if (intent == null) {
                        DeviceLedgerActivity.start(getActivity(), DevicesNaviType.DEVICEARCHIVES);
                    } else if (intent.hasExtra("extra_feedbackType")) {

                        startActivity(intent);
                    }
                }
            }
        } else {
            startOrOpenArchives(intent);
        }
    }

    /**
     * 执行启动或者打开档案
     *
     * @param intent
     */
    private void startOrOpenArchives(Intent intent) {
        if (intent != null) {
            // 启动下一个Activity
            startActivity(intent);
        } else {
            // 跳转到设备档案
            DeviceLedgerActivity.start(getActivity(), DevicesNaviType.DEVICEARCHIVES);
        }
    }

    /**
     * Each call builds a new manager, and the field keeps only the latest one for cancellation in
     * onDestroy.
     */
    private void loadBanners() {
        bannerTask = new GenericManager<>(new BannerLoader(this));
        bannerTask.execute();
    }

    /**
     * The manager is created once and executed again on each call.
     */
    private void loadAdvertisements() {
        if (advertisementTask == null) {
            advertisementTask = new GenericManager<>(new AdvertisementLoader(this));
        }
        advertisementTask.execute();
    }

    /**
     * Like loadBanners, each swipe builds a new manager, and only the latest is kept for
     * onDestroy.
     */
    private void refreshData() {
        refreshTask = new GenericManager<>(new HomeDataLoader(this));
        refreshTask.execute();
    }

    /**
     * The loader is created once, bound to FirstAdBinder, and reloaded on every call.
     */
    private void startAdNotice() {
        if (pollTask == null) {
            pollTask = new MessageLoader(getActivity(), new FirstAdBinder(this));
        }
        pollTask.load();
    }

    /**
     * Any count of zero or below, including negative ones, hides the badge with GONE so it takes
     * no layout space.
     */
    void setBadgeVisibility(int count, ImageView imageBadge) {
        if (count > 0) {
            imageBadge.setVisibility(View.VISIBLE);
        } else {
            imageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the absolute distance between now and startTime in days, hours and minutes; 0
     * returns "0天". Example: a 90,061,000 ms gap is 1 day (86,400,000), leaving 3,661,000, which
     * is 1 hour (3,600,000), leaving 61,000, which is 1 minute, so the result is "1天1小时1分钟".
     */
    String formatRemainTime(long startTime) {
        if (startTime == 0) {
            return "0天";
        }
        long remainMilliSecond = 0;
        long currMilliSecond = System.currentTimeMillis();
        // Taking the absolute difference makes past and future start times format the same way.
        if (currMilliSecond > startTime) {
            remainMilliSecond = currMilliSecond - startTime;
        } else {
            remainMilliSecond = startTime - currMilliSecond;
        }
        long oneSecond = 1000;
        long oneMinute = 1 * 60 * oneSecond;
        long oneHour = 1 * 60 * oneMinute;
        long oneDay = 24 * oneHour;
        long dayDiff = remainMilliSecond / oneDay;
        long hourDiff = (remainMilliSecond % oneDay) / oneHour;
        long minuteDiff = ((remainMilliSecond % oneDay) % oneHour) / oneMinute;
        if (dayDiff > 0) {
            return dayDiff + "天" + hourDiff + "小时" + minuteDiff + "分钟";
        }
        if (hourDiff > 0) {
            return hourDiff + "小时" + minuteDiff + "分钟";
        }
        // A gap under one minute shows "1分钟", never "0分钟"; for example, a 30 s gap gives
        // minuteDiff 0 and returns "1分钟".
        return (minuteDiff > 0 ? minuteDiff : 1) + "分钟";
    }

    /**
     * The first call creates the callback and a TimedTask with 60L. Later calls only update the
     * start time, purge queued updates computed from the old start time, and restart the existing
     * timer.
     */
    void startCountdown(long startTime) {
        if (countdownCallback == null) {
            countdownCallback = new CountdownCallback(startTime);
        } else {
            countdownCallback.setStartTime(startTime);
        }
        if (countdownTimer == null) {
            countdownTimer = new TimedTask(getActivity(), 60L, countdownCallback);
        } else {
            // Without this purge, a message already queued with the previous start time could
            // overwrite the new value.
            uiHandler.removeMessages(MSG_UPDATE_TIME);
            countdownTimer.restart();
        }
    }

    /**
     * An inner class, so onTick can reach formatRemainTime and uiHandler; its start time can
     * change, so one instance serves every restart.
     */
    class CountdownCallback implements TimedTask.TickListener {

        private long startTime;

        public CountdownCallback(long startTime) {
            this.startTime = startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onTick() {
            String remainTime = formatRemainTime(startTime);
            Message message = uiHandler.obtainMessage(MSG_UPDATE_TIME);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", remainTime);
            message.setData(bundle);
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Cancels every loader and stops the timer before the base class tears down, so no callback
     * outlives the fragment.
     */
    @Override
    public void onDestroy() {
        if (bannerTask != null) {
            bannerTask.cancelAll();
        }
        if (advertisementTask != null) {
            advertisementTask.cancelAll();
        }
        if (refreshTask != null) {
            refreshTask.cancelAll();
        }
        if (pollTask != null) {
            pollTask.cancelAll();
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * 显示选择nfc类型的对话框
     */
    private void showNfcTypeDialog() {
        int type = 0;
        if (getPrefUtil().getInt("nfc_checked", new int[]{3}) == 1) {
            type = 1;
        } else if (getPrefUtil().getInt("nfc_checked", new int[]{3}) == 2) {
            type = 2;
        }
        // The dialog choices come from R.array.nfc_arr_check, and NfcDialogClickListener handles
        // the selection.
        String[] typeArr = getResources().getStringArray(R.array.nfc_arr_check);
        // 创建单选按钮对话框
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_nfc_type);
        builder.setSingleChoiceItems(typeArr, type, new NfcDialogClickListener(this));
        builder.create().show();
    }

    /**
     * Opens the NFC settings screen; if that launch throws any exception, for example because no
     * activity handles the action, it opens the general settings instead. Both use request code 0.
     */
    final void openNfcSettings() {
        try {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS),
                    0);
        } catch (Exception e) {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
        }
    }

}
