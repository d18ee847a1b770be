/*
 * Lists the device parts of the user's organisation and lets a part's state be switched.
 * Pull-to-refresh, the load-more listeners and the first refresh all reach loadData, which
 * configures one reused PartListLoader with offset and page size from DevicePartsAdapter and runs
 * it through one GenericManager. The loader fills or appends to the adapter, toggles the empty
 * view and load-more availability, then reapplies the current search text. Part actions store the
 * part type and part on the activity and run PartSwitchTask the same way, and that task reads
 * those fields when it builds its request. A new load or switch is dropped while the previous one
 * of its kind is still running.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.device;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.DevicePartsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.CodePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

/**
 * 设备管理首页视图
 * 查看设备列表，修改设备状态
 */
public class DeviceListActivity extends BaseCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        DevicePartsAdapter.OnPartActionListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    /**
     * Package-private so DeviceItemClickListener and DeviceSearchWatcher can read it.
     */
    SearchEditText searchInput;

    /**
     * Package-private because DeviceSearchWatcher filters through it directly.
     */
    DevicePartsAdapter deviceAdapter;

    private n loadMoreWrapper;
    //数据加载任务管理对象
    private GenericManager loadTask;
    //数据加载回调处理对象
    private PartListLoader listLoader;

    /**
     * Written by onPartAction just before switchPart and read by PartSwitchTask when it builds the
     * request path.
     */
    private int partType;
    private DevicePartsVO selectedPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is fixed.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh1_search_edit);
        // setupToolbar binds the views and listeners, so it must run before initData,
        // which uses swipeLayout.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean displayShowTitleEnabled) {
        super.setupToolbar(displayShowTitleEnabled);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);
        searchInput = (SearchEditText) findViewById(R.id.edtSearch);

        deviceAdapter = new DevicePartsAdapter(this, this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this));

        loadMoreWrapper = new n(swipeLayout);
        loadMoreWrapper.a(new DeviceRefreshListener(this));
        loadMoreWrapper.a(new DeviceLoadMoreListener(this));

        searchInput.addTextChangedListener(new DeviceSearchWatcher(this));
    }

    /**
     * 打开界面初始化
     */
    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_shebeiguanli);

        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }


    /**
     * The busy check runs before the setters, so a request that is still running never has its
     * type, offset or page size changed under it. The very first call skips the check because
     * listLoader is still null. LOADMORE takes the adapter's load-more offset and page size, and
     * REFRESH takes its refresh values; how those are computed lives in DevicePartsAdapter.
     */
    void loadData(LoadDataType loadDataType) {
        if (listLoader == null) {
            listLoader = new DeviceListActivity.PartListLoader();
        } else {
            if(loadTask != null && !loadTask.isIdle()) return;
        }
        listLoader.setType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            listLoader.setOffset(deviceAdapter.getLoadMoreOffset());
            listLoader.setPageSize(deviceAdapter.getLoadMorePageSize());
        } else {
            listLoader.setOffset(deviceAdapter.getRefreshOffset());
            listLoader.setPageSize(deviceAdapter.getRefreshPageSize());
        }
        // One GenericManager wraps the shared loader for the whole activity, and each execute
        // reruns it.
        if (loadTask == null) {
            loadTask = new GenericManager(listLoader);
        }
        loadTask.execute();
    }

    @Override
    public void onPartAction(int partType, DevicePartsVO part) {
        this.partType = partType;
        this.selectedPart =part;
        switchPart();
    }

    /**
     * 提交部件状态切换，上一次切换未结束时忽略
     */
    private void switchPart() {
        // Uses the same single-callback, single-manager pattern as loadData, so a tap while a
        // switch is running is ignored.
        if (partSwitcher == null) {
            partSwitcher = new DeviceListActivity.PartSwitchTask();
        } else {
            if (switchTask != null && !switchTask.isIdle()) return;
        }
        if(switchTask == null) {
            switchTask = new GenericManager(partSwitcher);
        }
        switchTask.execute();
    }

    class PartListLoader implements LoadCallback {
        int offset;
        int pageSize;
        LoadDataType loadType;

        public void setType(LoadDataType type) {
            loadType = type;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            return requestList();
        }

        /**
         * The orgId is added only when a cached user with a non-null orgId exists; otherwise the
         * page is requested with offset and page size alone.
         */
        public ResData requestList() {
            StringBuilder urlBuilder = new StringBuilder("https://iot.example/api/").append("device_parts");
            CodePaginationParams params = new CodePaginationParams(offset, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(DeviceListActivity.this, urlBuilder.toString(), params.toString());
            if (resData.getCode() != HttpURLConnection.HTTP_CREATED) return resData;
            return resData;
        }

        @Override
        public void onResult(Object result) {
            // The cast assumes load2's ResData is what comes back as the result.
            ResData resData = (ResData) result;
            handleListResult(resData);
        }

        public void handleListResult(ResData resData) {
            // Only code 201 counts as success. On failure the server message is shown, a REFRESH
            // clears the list while a LOADMORE keeps existing rows, and load-more is turned off in
            // both cases.
            if (resData.getCode() != HttpURLConnection.HTTP_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    deviceAdapter.clearDatas();
                }
                loadMoreWrapper.a(false);
            } else {
                List<DevicePartsVO> dataList = parseJsonList(resData.getData(), DevicePartsVO.class);
                // A null or empty page during LOADMORE leaves the current rows and the empty view
                // untouched; only REFRESH shows the empty view.
                if (dataList != null && dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        deviceAdapter.clearAndAppendData(dataList);
                    } else { //DataLoadType.LOADMORE
                        deviceAdapter.appendDatas(dataList);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        deviceAdapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // Load-more stays enabled only when a full page came back. With a page size of 20,
                // for example, 20 rows keep it on, while 12 rows mark the last page and turn it
                // off. A null list turns it off.
                if (loadType == LoadDataType.REFRESH) {
                    if (dataList != null && deviceAdapter.getRefreshPageSize() <= dataList.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                } else { //DataLoadType.LOADMORE
                    if (dataList != null && deviceAdapter.getLoadMorePageSize() <= dataList.size()) {
                        loadMoreWrapper.a(true);
                    } else {
                        loadMoreWrapper.a(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreWrapper.b();
            loadMoreWrapper.c(true);

            // New rows replace or extend the adapter's data, so a non-blank search text is applied
            // again to keep the shown list filtered; blank text skips filtering.
            String searchKey = searchInput.getText().toString();
            if (StringUtils.isNotBlank(searchKey)) {
                deviceAdapter.getFilter().filter(searchKey);
            }
        }
    }

    /**
     * Created lazily by switchPart and reused for every later switch.
     */
    private GenericManager switchTask;
    private PartSwitchTask partSwitcher;

    class PartSwitchTask implements LoadCallback {
        @Override
        public ResData load2() {
            return requestSwitch();
        }

        /**
         * The path is device_parts/{id}/{partType}; for example, part id 7 with type 2 gives
         * device_parts/7/2, sent through patchWithAuth with no body.
         */
        public ResData requestSwitch() {
            StringBuilder urlBuilder = new StringBuilder("https://iot.example/api/")
                    .append("device_parts/")
                    .append(String.format(Locale.CHINA,"%1$s/%2$s", selectedPart.getId(),
                            partType));
            HttpUtil httpUtil = new HttpUtil();
            return httpUtil.patchWithAuth(DeviceListActivity.this, urlBuilder.toString());
        }

        @Override
        public void onResult(Object result) {
            ResData resData = (ResData) result;
            handleSwitchResult(resData);
        }

        public void handleSwitchResult(ResData resData) {
            // As with list loading, only code 201 counts as success. Any other code shows the
            // server's message.
            if (resData.getCode() != HttpURLConnection.HTTP_CREATED) {
                showToast(resData.getMessage());
            } else {
                showToast("切换成功");
            }
        }

        @Override
        public void onFinished() {

        }
    }

    @Override
    protected void onDestroy() {
        // Cancels list loading through GenericManager.cancelAll before teardown. loadTask is still
        // null only if no load ever started.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
