/*
 * Lists the parts of one device, passed as a serialized DevicesVO under extra_data, in a paged
 * list with pull-to-refresh, and lets a part row send a switch request. onCreate runs
 * setupToolbar, which reads the device and wires the list, adapter and refresh listeners; initData
 * then asks the swipe layout to refresh. onRefresh and loadData feed a single reused PartLoadTask:
 * its fetchPage builds the paged query and its handleResult fills or clears the adapter. Part
 * actions from the adapter reach onPartAction, which stores the position and part on the activity
 * for SwitchPartTask to read.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.DevicePartsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicePartsVO;
import com.calratro.iot.user.vo.DevicesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;
import java.util.Locale;

/**
 * 环保设施信息
 */
public class FacilitiesInfoActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        DevicePartsAdapter.OnPartActionListener {

    private DevicesVO device;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private DevicePartsAdapter facilitiesAdapter;
    private n refreshHelper;
    private GenericManager loadTask;
    private PartLoadTask loadDataTask;
    private SwitchPartTask switchPartTask;
    private GenericManager switchTaskRunner;
    /**
     * Set by onPartAction just before a switch and read by SwitchPartTask when it builds its
     * request; together with selectedPart, it is the only input that task uses.
     */
    private int position;
    private DevicePartsVO selectedPart;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (device != null) {
            outState.putSerializable("extra_data", device);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("extra_data")) {
            device = (DevicesVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean enabled) {
        super.setupToolbar(enabled);
        // The device is read here, before initData starts the first load, so fetchPage can add its
        // id; after a restore, onRestoreInstanceState may set it again from saved state.
        device = (DevicesVO) getIntent().getSerializableExtra("extra_data");

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        // The second argument is the activity as a DevicePartsAdapter.OnPartActionListener, the
        // interface through which onPartAction is reached.
        facilitiesAdapter = new DevicePartsAdapter(this, this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(facilitiesAdapter);
        listView.setOnItemClickListener(new FacilitiesItemClickListener(this));

        refreshHelper = new n(swipeLayout);
        refreshHelper.a(new FacilitiesRefreshListener(this));
        refreshHelper.a(new FacilitiesLoadMoreListener(this));
    }

    private void initData() {
        setTitle(R.string.tab_protection_devices);
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        // One PartLoadTask is created once and reused. While the manager is busy, a new call
        // returns early, because changing loadType or page on the shared task mid-load would
        // change how the pending result is handled.
        if (loadDataTask == null) {
            loadDataTask = new PartLoadTask();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        loadDataTask.setLoadType(loadType);
        // Load-more asks the adapter for the next page and the normal page size. Any other type,
        // including REFRESH, restarts from the adapter's refresh page and refresh page size.
        if (loadType == LoadDataType.LOADMORE) {
            loadDataTask.setPage(facilitiesAdapter.getNextPage());
            loadDataTask.setPageSize(facilitiesAdapter.getPageSize());
        } else {
            loadDataTask.setPage(facilitiesAdapter.getRefreshPage());
            loadDataTask.setPageSize(facilitiesAdapter.getRefreshPageSize());
        }
        // The manager wraps that same task instance, so it is built once and later calls just
        // execute it again.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loadDataTask);
        }
        loadTask.execute();
    }

    @Override
    public void onPartAction(int position, DevicePartsVO part) {
        this.position = position;
        this.selectedPart = part;
        switchPart();
    }

    private void switchPart() {
        // Same guard as loadData: a switch request made while one is still running is dropped.
        if (switchPartTask == null) {
            switchPartTask = new SwitchPartTask();
        } else if (switchTaskRunner != null && !switchTaskRunner.isIdle()) {
            return;
        }
        if (switchTaskRunner == null) {
            switchTaskRunner = new GenericManager<>(switchPartTask);
        }
        switchTaskRunner.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    class PartLoadTask implements LoadCallback {

        LoadDataType loadType;
        int page;
        int pageSize;

        public PartLoadTask() {}

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The value returned here is what onResult casts back to ResData.
         */
        @Override
        public Object load2() {
            return this.fetchPage();
        }

        @Override
        public void onResult(Object result) {
            this.handleResult((ResData) result);
        }

        public ResData fetchPage() {
            ResData resData;
            // The query carries page and pageSize, plus the logged-in user's organization id and
            // the device id when each is available; without a user or a device, those filters are
            // left off.
            DidPaginationParams paginationParams = new DidPaginationParams(page, pageSize);
            UserVO loginUser = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (loginUser != null && loginUser.getOrgId() != null) {
                paginationParams.setOrgId(loginUser.getOrgId().toString());
            }
            if (device != null) {
                paginationParams.setDeviceId(device.getId() + "");
            }
            final String url = "https://iot.example/api/device_parts";
            HttpUtil httpUtils = new HttpUtil();
            // The params object's string form is passed as the request parameters of an
            // authenticated GET.
            resData = HttpUtil.getWithAuth(FacilitiesInfoActivity.this, url, paginationParams.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        public void handleResult(ResData resData) {
            // Any code other than CODE_CREATED counts as failure: the message is shown and, on
            // REFRESH only, the list is emptied so stale rows do not stay.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    facilitiesAdapter.clearDatas();
                }
                refreshHelper.a(false);
                return;
            }
            List<DevicePartsVO> list = parseJsonList(resData.getData(), DevicePartsVO.class);
            // A non-empty page hides the empty view and either replaces the rows (REFRESH) or
            // extends them (load-more). An empty or null page changes nothing on load-more, while
            // on REFRESH it clears the rows and shows the empty view.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    facilitiesAdapter.clearAndAppendData(list);
                } else {
                    facilitiesAdapter.appendDatas(list);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    facilitiesAdapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // The page is compared with the adapter's size for that load type. With a refresh page
            // size of 10, a null list or 7 items passes false to refreshHelper, and 10 items
            // passes true; load-more does the same with the normal page size.
            if (loadType == LoadDataType.REFRESH) {
                if (list == null || facilitiesAdapter.getRefreshPageSize() > list.size()) {
                    refreshHelper.a(false);
                } else {
                    refreshHelper.a(true);
                }
            } else {
                if (list == null || facilitiesAdapter.getPageSize() > list.size()) {
                    refreshHelper.a(false);
                } else {
                    refreshHelper.a(true);
                }
            }
        }

        @Override
        public void onFinished() {
            refreshHelper.b();
            refreshHelper.c(true);
        }
    }

    class SwitchPartTask implements LoadCallback {

        @Override
        public Object load2() {
            return requestSwitch();
        }

        @Override
        public void onResult(Object result) {
            handleSwitchResult((ResData) result);
        }

        @Override
        public void onFinished() {

        }

        public ResData requestSwitch() {
            // The part id and the stored position are formatted into the request path as its two
            // segments, in that order.
            final String url = String.format(Locale.CHINA, "https://iot.example/api/device_parts/%1$s/%2$s",
                    selectedPart.getId(), Integer.valueOf(position));
            HttpUtil httpUtils = new HttpUtil();
            // The request is an authenticated PATCH built only from the context and that path.
            return HttpUtil.patchWithAuth(FacilitiesInfoActivity.this, url);
        }

        public void handleSwitchResult(ResData resData) {
            // Shows the server's message on failure and a fixed success text otherwise; the list
            // itself is not reloaded here.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                return;
            } else {
                showToast("切换成功");
            }
        }

    }

}
