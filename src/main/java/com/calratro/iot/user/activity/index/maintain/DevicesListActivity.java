/*
 * Shows a searchable, alphabetically indexed list of maintenance devices for the device category
 * passed in at launch, and offers repair, upkeep or check actions for a tapped device.
 * setupToolbar wires the views and listeners, then initData reads the title and category and
 * starts the first refresh. loadData fills a single reused LoadTask with paging values from the
 * adapter and runs it through a GenericManager that is created once. The task's fetchPage builds
 * the query and parses devices, handleResult merges, sorts and indexes them into the adapter and
 * side bar, and onFinished re-applies any search text. Tapping a device opens one shared
 * DeviceRepairDialog whose listener is re-pointed at the chosen device.
 */
package com.calratro.iot.user.activity.index.maintain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.DeviceListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.DevicesNaviType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TodoType;
import com.calratro.iot.user.vo.params.TypePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.SideBar;
import com.calratro.iot.user.widget.dialog.DeviceRepairDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DevicesListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category used by fetchPage to choose the type code and endpoint; it stays null when neither
     * the intent nor the saved state carries "extra_navtype", and then no type is set and the
     * default endpoint is queried.
     */
    DevicesNaviType naviType;
    ImprovedSwipeLayout swipeLayout;
    /**搜索栏*/
    SearchEditText searchEdit;
    /**内容列表*/
    ListView listView;
    /**列表数据为空时显示*/
    private View emptyView;
    /**列表适配器*/
    DeviceListAdapter adapter;
    /**下拉刷新、上拉加载*/
    private n loadMore;
    /**
     * Set back to -1 by resetScrollListener each time a fresh scroll listener is attached.
     */
    int scrollPosition = -1;
    /**
     * Bound to the main looper so the runnable posted from handleResult runs on the UI thread, 100
     * ms after a result with at least one row.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**后台加载数据的任务*/
    private GenericManager requestTask;
    /**
     * One instance for the activity's lifetime; loadData overwrites its type, start index and page
     * size before each run, and the GenericManager keeps a reference to this same object.
     */
    private LoadTask loadTask;

    TextView catalogText;//显示当前字符
    LinearLayout titleLayout;
    private TextView dialogText;//对话框首字母textview
    SideBar sideBar;
    DeviceRepairDialog actionDialog;

    /**
     * Created on the first tap and then only re-pointed with setDevice, because the dialog keeps
     * the first listener it was given.
     */
    DeviceActionListener actionListener;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // naviType is kept under the same key the launching intent uses, so after a restore it
        // matches the value read in initData.
        if (naviType != null) {
            outState.putInt("extra_navtype", naviType.getType());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the category saved in onSaveInstanceState, using the same key and integer code
        // as the launch intent.
        if (savedInstanceState.containsKey("extra_navtype")) {
            naviType = DevicesNaviType.getType(savedInstanceState.getInt("extra_navtype"));
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求窗口特色--无标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_maintain_devices);
        setupToolbar(true);
        // Runs after setupToolbar because it calls swipeLayout.autoRefresh, which needs the layout
        // already looked up.
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasNav) {
        super.setupToolbar(hasNav);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);

        emptyView = findViewById(R.id.viewDataNull);

        adapter = new DeviceListAdapter(this);
        adapter.setResultListener(new DevicesListResultsListener(this));
        catalogText = (TextView) findViewById(R.id.tvCatalog);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        //右边的字母栏
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        //中间显示字母对话框
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        // Kept hidden until handleResult has letters to show.
        sideBar.setVisibility(View.GONE);
        // 设置字母导航触摸监听
        sideBar.setOnTouchingLetterChangedListener(new DevicesListSideBarListener(this));
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new DevicesListItemClickListener(this));
        //实现下拉刷新、上拉加载
        loadMore = new n(swipeLayout);
        loadMore.a(new DevicesListRefreshListener(this));
        loadMore.a(new DevicesListLoadMoreListener(this));

        searchEdit.addTextChangedListener(new DevicesListSearchWatcher(this));
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle("设备列表");
        }
        if (intent.hasExtra("extra_navtype")) {
            // The extra is only read when present, so a missing extra leaves naviType as it was,
            // including a value restored from saved state.
            naviType = DevicesNaviType.getType(intent.getIntExtra("extra_navtype", DevicesNaviType.MAINTAIN.getType()));
        }
        swipeLayout.autoRefresh();
    }

    /**
     * Builds the dialog and listener lazily on first use and reuses both later; only the
     * listener's device and the dialog texts change per tap, so one dialog serves every row.
     */
    void gotoDevicesInfoActivity(DeviceVO d) {
        if (actionListener == null) {
            actionListener = new DeviceActionListener(d);
        } else {
            actionListener.setDevice(d);
        }
        if (actionDialog == null) {
            actionDialog = new DeviceRepairDialog(this);
            actionDialog.setClickListener(actionListener);
        }
        actionDialog.setTitleText(getString(R.string.nfc_device_title));
        actionDialog.setDeviceName(d.getName());
        actionDialog.setDevicePosition(d.getInstallPlace());
        actionDialog.setDeviceType(d.getModel());
        actionDialog.show();
    }

    class DeviceActionListener implements View.OnClickListener {
        DeviceVO device;

        public DeviceActionListener(DeviceVO d) {
            device = d;
        }

        public void setDevice(DeviceVO d) {
            device = d;
        }

        @Override
        public void onClick(View v) {


            // The real-time monitor button only closes the dialog and starts nothing.
            if (v.getId() == R.id.btnRealTimeMon) {

                actionDialog.dismiss();

            } else if (v.getId() == R.id.btnRepair) {
                actionDialog.dismiss();

                Intent intent = new Intent(DevicesListActivity.this, MaintainRepairsActivity.class);
                intent.putExtra("extra_data", device);
                DevicesListActivity.this.startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.btnUpkeep) { //维护
                actionDialog.dismiss();

                Intent intent = new Intent(DevicesListActivity.this, MaintainUpkeepCheckActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_navtype", TodoType.UPKEEP.getType());
                DevicesListActivity.this.startActivityForResult(intent, 2);
            } else if (v.getId() == R.id.btnCheck) {
                actionDialog.dismiss();

                Intent intent = new Intent(DevicesListActivity.this, MaintainUpkeepCheckActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_navtype", TodoType.CHECK.getType());
                DevicesListActivity.this.startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * 重置滚动位置并设置列表滚动监听
     */
    final void resetScrollListener() {
        scrollPosition = -1;
        listView.setOnScrollListener(new DevicesListScrollListener(this));
    }


    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 数据加载任务分发中心
     *
     * @param loadType 待加载的类型
     */
    void loadData(LoadDataType loadType) {
        // On the first call there is no running request to wait for; on later calls a load started
        // while the manager is still busy is dropped rather than queued, so a refresh and a
        // load-more never overlap.
        if (loadTask == null) {
            loadTask = new LoadTask();
        } else {
            if (requestTask != null && !requestTask.isIdle()) {
                return;
            }
        }
        loadTask.setLoadType(loadType);
        // Load-more continues from the adapter's load-more index, while any other type starts over
        // from the refresh index with the refresh page size.
        if (loadType == LoadDataType.LOADMORE) {
            loadTask.setStartIndex(adapter.getLoadMoreStartIndex());
            loadTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loadTask.setStartIndex(adapter.getRefreshStartIndex());
            loadTask.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager is built once around the shared LoadTask and executed again on each call.
        if (requestTask == null) {
            requestTask = new GenericManager<>(loadTask);
        }
        requestTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding work before the activity is torn down, so no result reaches views
        // that no longer exist.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    class LoadTask implements LoadCallback<ResData> {
        /** The screen this load belongs to, for the runnables it posts. */
        final DevicesListActivity activity = DevicesListActivity.this;

        /**
         * 查询的索引(即分页的起始行)
         */
        int startIndex;
        /**
         * 查询的页大小
         */
        int pageSize;
        LoadDataType loadType;

        public LoadTask() {

        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * 获取数据
         */
        public ResData fetchPage() {

            TypePaginationParams params = new TypePaginationParams(startIndex, pageSize);

            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The organisation filter is sent only when a cached user with a non-null org id
            // exists; otherwise the query has no org id.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }

            // Maps the category to the server's type code; PRESSURE_BEARING and ELECTROMECHANICAL
            // share one code, and any other category, or null, leaves the type unset.
            if (naviType == DevicesNaviType.SUPPLYDISTRIBUTION) {//供配电
                params.setType("yd");
            } else if (naviType == DevicesNaviType.WATER) {//给排水
                params.setType("jps");
            } else if (naviType == DevicesNaviType.HAVC) {//空调系统
                params.setType("kt");
            } else if (naviType == DevicesNaviType.ELEVATORMONITOR) {//电梯监控
                params.setType("dt");
            } else if (naviType == DevicesNaviType.LIGHT) {//照明监控
                params.setType("zm");
            } else if (naviType == DevicesNaviType.PRESSURE_BEARING || naviType == DevicesNaviType.ELECTROMECHANICAL) {
                params.setType("tz");
            } else if (naviType == DevicesNaviType.DEVICEOTHER) {//其它监控
                params.setType("qt");
            }

            String url = "https://api.example/odaw/devices";

            // For SUPPLYDISTRIBUTION the code set above is replaced by an empty string and a
            // separate device endpoint is queried.
            if (naviType == DevicesNaviType.SUPPLYDISTRIBUTION) {
                params.setType("");

                url = "https://api.example/odaw/ipsw_devices";
            }

            HttpUtil http = new HttpUtil();
            ResData resData = http.getWithAuth(DevicesListActivity.this, url, params.toString());
            // A response whose code is not ErrorCodes.CODE_CREATED is passed back untouched so
            // handleResult can show its message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<DeviceVO> ds = parseJsonList(resData.getData(), DeviceVO.class);
            if (ds != null && ds.size() > 0) {
                for (DeviceVO d : ds) {
                    // Each device gets its pinyin and sort key here, before the result is
                    // returned, because handleResult sorts the list and reads getSortKey to build
                    // the side-bar letters.
                    d.buildPinyin();
                    d.buildSortKey();
                }
            }
            // The parsed list travels to handleResult through setTransSparams on a fresh ResData
            // that keeps only the code and message.
            ResData rd = new ResData(resData.getCode(), resData.getMessage());
            rd.setTransSparams(ds);
            return rd;
        }

        @Override
        public ResData load() {
            return fetchPage();
        }

        @Override
        public void onResult(ResData errMsg) {
            handleResult(errMsg);
        }

        @Override
        public void onFinished() {
            loadMore.b();
            loadMore.c(true);
            // Re-applies a non-blank search term after every load, so newly loaded rows go through
            // the same filter the user already typed.
            String key = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(key)) {
                adapter.getFilter().filter(key);
            }
        }

        /**
         * 处理加载结果
         */
        public void handleResult(ResData errMsg) {
            List<DeviceVO> deviceVOList = null;
            // On failure a refresh empties the list and hides the index, while a failed load-more
            // keeps the rows already shown.
            if (errMsg.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(errMsg.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();

                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }

                loadMore.a(false);
                return;
            }

            deviceVOList = (List<DeviceVO>) errMsg.getTransSparams();
            // An empty page is normalised to null; only a refresh shows the empty view and clears
            // the adapter.
            if (deviceVOList == null || deviceVOList.size() <= 0) {
                deviceVOList = null;
                if (loadType == LoadDataType.REFRESH) {
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.clearDatas();

                    sideBar.setVisibility(View.GONE);
                    catalogText.setVisibility(View.GONE);
                }
            } else {
                //数据加载成功 显示列表
                emptyView.setVisibility(View.GONE);
                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);

                if (loadType == LoadDataType.REFRESH) {
                    // A refresh sorts just the new page; a load-more merges the adapter's current
                    // rows with the new page and sorts the whole list, so 20 shown rows plus 10
                    // new ones become one sorted list of 30 that replaces the adapter contents.
                    Collections.sort(deviceVOList);
                } else {
                    List<DeviceVO> allList = new ArrayList<>();
                    allList.addAll(adapter.getDatas());
                    allList.addAll(deviceVOList);
                    deviceVOList = allList;
                    Collections.sort(deviceVOList);
                }

                // Letters start with the ten digits 0 to 9, then the upper-cased first character
                // of each sort key in list order, skipping duplicates, and end with "#"; sort keys
                // "3x", "ab", "Ac", "bd" give 0 to 9, A, B, #, since "3" is already among the
                // digits.
                List<String> characters = new ArrayList<String>();
                //加入数字列表
                for (int i = 0; i < 10; i++) {
                    if (!characters.contains(String.valueOf(i))) {
                        characters.add(String.valueOf(i));
                    }
                }
                for (DeviceVO dvo : deviceVOList) {
                    // Devices with a null entry or a blank sort key add no letter.
                    if (dvo != null && StringUtils.isNotBlank(dvo.getSortKey())) {
                        String sortNum = "";
                        try {
                            sortNum = dvo.getSortKey().substring(0, 1)
                                    .toUpperCase(Locale.CHINA);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!characters.contains(sortNum)) {
                            characters.add(sortNum);
                        }
                    }
                }
                //再加入#号
                characters.add("#");

                catalogText.setVisibility(View.VISIBLE);
                sideBar.setVisibility(View.VISIBLE);
                //设置SideBar
                sideBar.setLetters(characters.toArray(new String[characters.size()]));

                // The adapter always receives the complete list to show, whether it came from a
                // refresh or from a merged load-more.
                adapter.clearAndAppendData(deviceVOList);
            }
            if (adapter.getCount() > 0) {
                mainHandler.postDelayed(new DevicesListRefreshRunnable(this), 100);
            }

            if (loadType == LoadDataType.REFRESH) {
                // The argument to loadMore.a is false when fewer rows came back than were asked
                // for: with a refresh page size of 20, a result of 15 rows passes false and a
                // result of 20 passes true; a null or empty result always passes false.
                if (deviceVOList == null || adapter.getRefreshPageSize() > deviceVOList.size()) {
                    loadMore.a(false);
                } else {
                    loadMore.a(true);
                }
            } else {
                // For a load-more, deviceVOList here is the merged list, so its full size is
                // compared against the load-more page size.
                if (deviceVOList == null || adapter.getLoadMorePageSize() > deviceVOList.size()) {
                    loadMore.a(false);
                } else {
                    loadMore.a(true);
                }
            }
        }
    }

    /**
     * 供其他Activity调用此Activity的方法
     */
    public static void start(Activity activity, DevicesNaviType naviType) {
        start(activity, naviType, null);
    }

    /**
     * naviType must not be null because its code is read straight into the intent; a blank or null
     * title is left out, and initData then uses the default title.
     */
    public static void start(Activity activity, DevicesNaviType naviType, String title) {
        Intent intent = new Intent(activity, DevicesListActivity.class);
        intent.putExtra("extra_navtype", naviType.getType());
        if (StringUtils.isNotBlank(title)) {
            intent.putExtra("key_title", title);
        }
        activity.startActivity(intent);
    }

}
