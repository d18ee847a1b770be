/*
 * Lists devices as a paged, sorted list with a side-bar letter index, and looks up a device when a
 * patrol card is read by NFC. Pull-to-refresh and load-more both go through loadData, which reuses
 * one DeviceLoadTask and one GenericManager. The task's buildResult fetches and parses a page; its
 * handleResult sorts the rows, rebuilds the letter index and updates the adapter. A card UID
 * arrives either through processIntent with an NFC tag or as a sticky TextPair event while the
 * screen is started. In both cases a stored login is required before loadDeviceInfo queries the
 * card's device through a QueryManager.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.bumptech.glide.Glide;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseNFCActivity;
import com.calratro.iot.user.adapter.DeviceListAdapter;
import com.calratro.iot.user.event.TextPair;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.ble.BleLogUtil;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.TypePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *设备巡检台帐
 */

public class DeviceLedgerActivity extends BaseNFCActivity implements SwipeRefreshLayout.OnRefreshListener {

    ListView listView;
    LinearLayout titleLayout;

    TextView catalogText;                               // 目录文本
    SideBar sideBar;                                    // 快速索引条
    private DeviceLoadTask loadTask;
    private GenericManager dataLoader;
    DeviceListAdapter adapter;                          // Adapter
    /**
     * Null when the Intent carried no navigation type; it is saved to the Bundle only when set.
     */
    private DevicesNaviType naviType;                   // 设备导航条类型
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;              // 加载更多
    private QueryManager httpRequest;                   // http 请求
    private View emptyView;                             // 空数据界面
    ImprovedSwipeLayout swipeLayout;            // 刷新控件
    private ImageView loadingImage;
    private TextView dialogText;
    /**
     * -1 marks that no list position has been recorded yet; resetScrollListener resets it to this
     * value.
     */
    int lastPosition = -1;
    /**
     * Bound to the main looper, so runnables posted from DeviceLoadTask run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null != naviType) {
            outState.putInt("extra_navtype", naviType.getType());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey("extra_navtype")) {
            naviType = DevicesNaviType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initNfc calls swipeLayout.autoRefresh and loads into loadingImage, so it depends on
        // setupToolbar having already created those views.
        initNfc();
    }

    @Override
    protected void setupToolbar(boolean showHome) {
        // This override builds the whole screen. The window feature request has to come before
        // setContentView, and super.setupToolbar runs only once the layout is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_inspect_ledger);
        super.setupToolbar(showHome);
        loadingImage = (ImageView) findViewById(R.id.imageView);
        emptyView = this.findViewById(R.id.viewDataNull);
        swipeLayout = (ImprovedSwipeLayout) this.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        adapter = new DeviceListAdapter(this);
        adapter.setResultListener(new DeviceLedgerSectionUpdater(this));
        listView = (ListView) findViewById(R.id.listView);
        catalogText = (TextView) findViewById(R.id.tvCatalog);
        titleLayout = (LinearLayout)findViewById(R.id.title_layout);

        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // Letters touched on the side bar are shown in dialogText and handed to
        // SideBarLetterListener. The bar stays hidden until a load returns devices.
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.GONE);
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
        listView.setOnItemClickListener(new DeviceLedgerItemClickListener(this));
        listView.setAdapter(adapter);
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new DeviceLedgerRefreshListener(this));
        loadMoreHelper.a(new DeviceLedgerLoadMoreListener(this));
    }

    private void initNfc(){
        setTitle(R.string.index_menu_device_archives);
        // 设备导航类型
        Intent intent = getIntent();
        if (intent.hasExtra("extra_navtype")) {
            // Because hasExtra is checked first, the default applies only to a non-int extra.
            // DevicesNaviType.getType maps the int back to the enum, the same conversion used on
            // restore.
            int nType = intent.getIntExtra("extra_navtype", DevicesNaviType.SMARTFIRE.getType());
            naviType = DevicesNaviType.getType(nType);
        }
        swipeLayout.autoRefresh();
        // 加载动画
        Glide.with(this).asGif().load(R.drawable.gif_device_inspect).into(loadingImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
    final void resetScrollListener(){
        // lastPosition is cleared before the new CatalogScrollListener is installed, so tracking
        // restarts from the no-position state.
        lastPosition = -1;
        listView.setOnScrollListener(new CatalogScrollListener(this));
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型：刷新或加载更多
     */
    void loadData(LoadDataType loadType){
        // One DeviceLoadTask is shared by every load. Once it exists, a request that arrives while
        // the GenericManager is busy is dropped. This also keeps a running load's type and page
        // fields from being overwritten.
        if(null == loadTask){
            loadTask = new DeviceLoadTask();
        }else if(null != dataLoader && !dataLoader.isIdle()){
            return;
        }
        loadTask.setLoadType(loadType);
        // Load-more and refresh each take their page index and size from separate adapter getters.
        if (loadType == LoadDataType.LOADMORE) {
            loadTask.setPageIndex(adapter.getLoadMorePageIndex());
            loadTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loadTask.setPageIndex(adapter.getRefreshPageIndex());
            loadTask.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager is built around loadTask once and reused, so each execute runs the same task
        // with the fields just set.
        if(null == dataLoader){
            dataLoader = new GenericManager(loadTask);
        }
        dataLoader.execute();
    }

    /**
     * 处理携带 NFC 标签的 Intent 数据。
     * @param intent 传递过来的 Intent
     */
    @Override
    protected void processIntent(Intent intent, boolean fromNfcActivity) {
        if (intent != null && intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            //先判断是否登录，未登录进行login(跳转到登录页面)，已登录进行NFC识别
            String accName = getPrefs().getString("accName", "");
            String accPassword = getPrefs().getString("accPassword", "");
            // The stored account name and password must both be non-blank; otherwise the user is
            // logged out instead of the card being read.
            if (!StringUtils.isBlank(accName) && !StringUtils.isBlank(accPassword)) {

                //返回的是识别的标签对象，通过该对象可以获取标签的ID、容量等信息，如果为A卡系列，可由该对象获取MifareClassic实例
                Tag tag= (Tag)intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                // A tag extra that resolves to null clears the IsoDep, MifareClassic and UID
                // state, so no earlier card's values stay set.
                if(null == tag){
                    setIsoDep(null);
                    setMifareClassic(null);
                    setCardUid(null);
                    return;
                }
                dismissDialog();

                vibrateIfResumed();
                // The UID is the tag's ID bytes converted by BleLogUtil.bytesToString; it is
                // stored first and then read back for the lookup.
                setCardUid(BleLogUtil.bytesToString(tag.getId()));
                loadDeviceInfo(getCardUid());
            } else {
                showToast("登录超时，请重新登录！");
                logout();
                return;
            }
        } else {
            // Any Intent without an NFC tag clears the stored UID.
            setCardUid(null);
        }
    }

    private void loadDeviceInfo(String uuid){
        if(null == httpRequest){
            // Created on the first lookup and reused; its DeviceLedgerCallback receives the
            // responses.
            httpRequest = new QueryManager(this,new DeviceLedgerCallback(this));
        }
        showProgressWithCancel("加载中···",false);
        // The card UID fills the path segment of the device-info request, formatted under
        // Locale.CHINA.
        String url = String.format(Locale.CHINA,"https://iot-platform.example/odaw/patrol_cards/%1$s/device_info",uuid);
        httpRequest.query(url);
    }

    public static void start(Activity context, DevicesNaviType naviType) {
        Intent intent = new Intent(context, DeviceLedgerActivity.class);
        // naviType must be non-null. Its int code is what initNfc reads back and converts to the
        // enum.
        intent.putExtra("extra_navtype", naviType.getType());
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Pending list loads and card lookups are cancelled before the activity itself is torn
        // down.
        if(null != dataLoader) {
            dataLoader.cancelAll();
        }
        if(null != httpRequest) {
            httpRequest.cancelAll();
        }
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means NFCEvent runs only while the
        // screen is started. Because the subscription is sticky, the last posted TextPair is
        // delivered again on every registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NFCEvent(TextPair textPair){
        // A null pair clears the stored UID.
        if(null == textPair){
            setCardUid(null);
            return;
        }
        //先判断是否登录，未登录进行login(跳转到登录页面)，已登录进行NFC识别
        String accName = getPrefs().getString("accName", "");
        String accPassword = getPrefs().getString("accPassword", "");
        // The login check runs before the target check below, so a missing login logs the user out
        // even when the pair is meant for another screen.
        if (StringUtils.isBlank(accName) || StringUtils.isBlank(accPassword)) {
            showToast("登录超时，请重新登录！");
            logout();
            return;
        }
        dismissDialog();
        // textPair.first names the screen the UID is meant for. Only a match on this class's
        // simple name, with a non-empty UID in second, starts a lookup.
        if(this.getClass().getSimpleName().equals(textPair.first)) {
            String uuid = textPair.second;
            if(!TextUtils.isEmpty(uuid)) {
                setCardUid(uuid);
                loadDeviceInfo(getCardUid());
            }
        }
    }

    class DeviceLoadTask implements LoadCallback {
        /** The screen this load belongs to, for the runnables it posts. */
        final DeviceLedgerActivity activity = DeviceLedgerActivity.this;

        LoadDataType loadType;
        int pageIndex;
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load() {
            return buildResult();
        }

        @Override
        public void onResult(Object object) {
            handleResult((ResData) object);
        }
        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }

        public ResData buildResult() {
            // Page index and size are the values loadData set just before execute.
            TypePaginationParams params = new TypePaginationParams(pageIndex, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);

            UserVO userVO = userCache.getUser();
            // The organisation filter is added only when the cached user and its org ID are both
            // present; otherwise the request carries paging alone.
            if (null != userVO && null != userVO.getOrgId()) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            if (naviType == DevicesNaviType.SMARTFIRE) {
            } else if (naviType == DevicesNaviType.DEVICEARCHIVES) {
            }
            HttpUtil util = new HttpUtil();
            // code，message，data:转换后再创建对象
            ResData resData = util.getWithAuth(DeviceLedgerActivity.this, "https://iot-platform.example/odaw/devices", params.toString());
            // Any code other than CODE_CREATED returns the raw response, which handleResult shows
            // as a toast.
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<DeviceVO> deviceList = parseJsonList(resData.getData(), DeviceVO.class);
            if (null != deviceList && deviceList.size() > 0) {
                for (DeviceVO vo : deviceList) {
                    // Each device builds its sort key here, before handleResult sorts the list and
                    // reads each key's first character for the index.
                    vo.buildSortKey();
                }
            }
            // A fresh ResData keeps the code and message and carries the parsed list in
            // transSparams, where handleResult looks for it.
            ResData result = new ResData(resData.getCode(), resData.getMessage());
            result.setTransSparams(deviceList);
            return result;
        }

        public void handleResult(ResData resData){
            // On failure, a refresh empties the list and hides the index, while a failed load-more
            // leaves the current rows in place. In both cases false is passed to loadMoreHelper.a.
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }
                loadMoreHelper.a(false);
                return;
            }
            List<DeviceVO> deviceList = null;
            List<DeviceVO> transSparams = (List<DeviceVO>)resData.getTransSparams();
            if (null != transSparams && transSparams.size() > 0) {
                emptyView.setVisibility(View.GONE);
                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                // A refresh sorts and shows the new page alone. A load-more merges the adapter's
                // current rows with the new ones and sorts the whole list, so clearAndAppendData
                // below always receives the complete list.
                if (loadType == LoadDataType.REFRESH) {
                    Collections.sort(transSparams);
                    deviceList = transSparams;
                } else {
                    List<DeviceVO> tArray = new ArrayList<>();
                    tArray.addAll(adapter.getDatas());
                    tArray.addAll(transSparams);
                    Collections.sort(tArray);
                    deviceList = tArray;
                }
                // The index always starts with the digits 0 to 9. It then adds the upper-cased
                // first character of each sort key in list order, skipping duplicates, and ends
                // with "#". For example, sort keys "apple", "Box" and "9a" give 0 to 9, A, B, #,
                // because 9 is already present.
                List<String> letters = new ArrayList<String>();
                for (int i = 0; i < 10; i++) {
                    if (!letters.contains(String.valueOf(i))) {
                        letters.add(String.valueOf(i));
                    }
                }
                for (DeviceVO item : deviceList) {
                    if (null != item && StringUtils.isNotBlank(item.getSortKey())) {
                        String neededString = "";
                        try {
                            neededString = item.getSortKey().substring(0, 1).toUpperCase(Locale.CHINA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!letters.contains(neededString)) {
                            letters.add(neededString);
                        }
                    }
                }
                letters.add("#");
                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                sideBar.setLetters(letters.toArray(new String[letters.size()]));
                adapter.clearAndAppendData(deviceList);

            } else if(loadType == LoadDataType.REFRESH) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.clearDatas();
                sideBar.setVisibility(View.GONE);
                catalogText.setVisibility(View.GONE);
            }
            if (adapter.getCount() > 0) {
                // Whenever rows are shown, DeviceLedgerRefreshTask runs 100 ms later on the main
                // thread.
                handler.postDelayed(new DeviceLedgerRefreshTask(this), 100);
            }
            // true is passed only when deviceList is at least one page long. With a refresh page
            // size of 20, 20 devices give true and 15 give false. For load-more, deviceList is the
            // merged list, so its total length is compared with the load-more page size. A null
            // list after an empty page always gives false.
            if(loadType == LoadDataType.REFRESH){
                if(null != deviceList && adapter.getRefreshPageSize() <= deviceList.size()){
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (null != deviceList && adapter.getLoadMorePageSize() <= deviceList.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }
    }
}
