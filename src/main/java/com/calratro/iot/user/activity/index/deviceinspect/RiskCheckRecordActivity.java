/*
 * Shows a device's patrol records in a pull-to-refresh list with paging. The device id and archive
 * type come from the launching intent and are kept across recreation in the saved-state bundle. An
 * optional intent extra fills a title header above the rows. Each refresh or load-more goes
 * through loadRecords, which points one reused RecordLoader at the right page and runs it on one
 * reused GenericManager. RecordLoader fetches that page over HTTP, parses the JSON into record
 * objects, and then updates the adapter, the empty view and the flag passed to loadMoreHelper; a
 * separate task started once from initData requests the device details.
 */
package com.calratro.iot.user.activity.index.deviceinspect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.DpPatrolRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DpPatrolRecordVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 巡检记录列表
 */
public class RiskCheckRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    TextView depNameView;
    TextView floorView;
    TextView addressView;
    private RelativeLayout container;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private TextView titleView;
    private View emptyView;
    private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    private DpPatrolRecordAdapter adapter;
    private GenericManager recordTask;
    private RecordLoader recordLoader;
    private GenericManager detailTask;

    /**
     * Package-private so RecordLoader reads it at request time, which means a value restored after
     * onCreate is the one later requests use.
     */
    String deviceId;

    /**
     * Zero means the extra was not given, which is the default initData uses and the reason
     * onSaveInstanceState skips it.
     */
    private int archivesType;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A blank id or a zero type is not written, so after recreation the field keeps whatever
        // initData read from the intent.
        if (StringUtils.isNotBlank(deviceId)) {
            outState.putString("extra_deviceid", deviceId);
        }
        if (archivesType != 0) {
            outState.putInt("extra_archivestype", archivesType);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so a restored value replaces the one initData took
        // from the intent.
        if (savedInstanceState.containsKey("extra_deviceid")) {
            deviceId = savedInstanceState.getString("extra_deviceid");
        }
        if (savedInstanceState.containsKey("extra_archivestype")) {
            archivesType = savedInstanceState.getInt("extra_archivestype");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求Window特性
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //载入布局
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        //初始化视图
        setupToolbar(true);
        // initData must come after setupToolbar because it also calls
        // swipeLayout.showRefreshIndicator, so the swipe layout must already be looked up.
        initData();
    }


    /**
     * Runs from onCreate after setContentView, so every findViewById here resolves against that
     * layout. The header view has to be added before setAdapter, and initData relies on
     * titleView being assigned here.
     */
    @Override
    protected void setupToolbar(boolean setBackNavigation) {
        super.setupToolbar(setBackNavigation);
        // Inflated without a parent because it is handed to the ListView as a header row, not
        // attached to the activity layout.
        View headerView = LayoutInflater.from(context).inflate(R.layout.include_list_title, null);
        titleView = (TextView) headerView.findViewById(R.id.tvTitle);

        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        adapter = new DpPatrolRecordAdapter(this, getScreenWidth());
        listView = (ListView) findViewById(R.id.listView);
        listView.setSelector(R.color.transparent);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(new RecordRefreshListener(this));
        loadMoreHelper.a(new RecordLoadMoreListener(this));

        depNameView =  (TextView)findViewById(R.id.tvDepName);
        floorView = (TextView)findViewById(R.id.tvFloor);
        addressView = (TextView)findViewById(R.id.tvAddress);
        container = (RelativeLayout)findViewById(R.id.rela);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 读取页面参数并开始刷新
     */
    private void initData() {
        Intent intent = getIntent();
        setTitle(R.string.dp_risk_check_record);
        // Without the extra the header row is still in the list, only its title view is hidden.
        if (intent.hasExtra("key_title")) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(intent.getStringExtra("key_title"));
        } else {
            titleView.setVisibility(View.GONE);
        }
        deviceId = intent.getStringExtra("extra_deviceid");
        archivesType = intent.getIntExtra("extra_archivestype", 0);
        // No record request is made here directly; record loads always go through loadRecords,
        // reached from onRefresh.
        swipeLayout.showRefreshIndicator();
        loadDeviceInfo();
    }

    @Override
    public void onRefresh() {
        loadRecords(LoadDataType.REFRESH);
    }

    /**
     * Guards against overlapping loads: the first call builds the loader, and any later call made
     * while recordTask is still busy returns before touching the loader, so a running request
     * keeps its page and type. The same loader and task serve every load, so the setters below
     * must run before execute. Load-more asks the adapter for its next page and load-more size;
     * refresh and any other type use the refresh page and size.
     */
    void loadRecords(LoadDataType loadDataType) {
        if (recordLoader == null) {
            recordLoader = new RecordLoader();
        } else if (recordTask != null && !recordTask.isIdle()) {
            return;
        }
        recordLoader.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            recordLoader.setPage(adapter.getNextPage());
            recordLoader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            recordLoader.setPage(adapter.getRefreshPage());
            recordLoader.setPageSize(adapter.getRefreshPageSize());
        }
        if (recordTask == null) {
            recordTask = new GenericManager<ResData>(recordLoader);
        }
        recordTask.execute();
    }

    /**
     * Holds the type and paging of the current request. loadRecords sets all three before each
     * run, and handleResult reads loadType to choose between replacing and appending rows.
     */
    class RecordLoader implements LoadCallback {

        LoadDataType loadType;
        int page;
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load2() {
            return requestRecords();
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public ResData requestRecords() {
            ResData result;
            // page and pageSize are the values loadRecords set just before execute.
            DidPaginationParams params = new DidPaginationParams(page, pageSize);
            params.setDeviceId(deviceId);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The org id is added only when a cached user exists and has one; otherwise the
            // request carries just the device id and paging.
            if (user != null) {
                if (user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId().toString());
                }
            }
            result = HttpUtil.getWithAuth(RiskCheckRecordActivity.this, "https://api.example/odaw/patrol_records", params.toString());
            // On success the raw JSON payload is replaced by a new ResData with the same code and
            // message plus the parsed list, which handleResult reads through getTransSparams. Any
            // other code is returned unchanged so its message can be shown.
            if (result.getCode() == ErrorCodes.CODE_CREATED) {// 数据加载成功
                List<DpPatrolRecordVO> list = parseJsonList(result.getData(), DpPatrolRecordVO.class);
                result = new ResData(result.getCode(), result.getMessage());
                result.setTransSparams(list);
            }
            return result;
        }

        public void handleResult(ResData resData) {
            // On failure a refresh empties the list, while a failed load-more keeps the rows
            // already shown. The empty view is left as it was, and loadMoreHelper.a gets false.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<DpPatrolRecordVO> datas = resData.getTransSparams();
            // A non-empty page hides the empty view; a refresh replaces the adapter's rows, while
            // a load-more appends after them.
            if (datas != null && datas.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(datas);
                } else {
                    adapter.appendDatas(datas);
                }

            } else {
                // An empty load-more page leaves the list unchanged; only an empty refresh clears
                // it and shows the empty view.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // The flag is true only when the page came back full for its load type. With a refresh
            // page size of 10, 10 rows give true and 7 rows give false; a null list counts as not
            // full.
            if (loadType == LoadDataType.REFRESH) {
                if (datas != null && adapter.getRefreshPageSize() <= datas.size()) {
                    //有更多数据
                    loadMoreHelper.a(true);
                } else {
                    //没有更多数据
                    loadMoreHelper.a(false);
                }
            } else {
                if (datas != null && adapter.getLoadMorePageSize() <= datas.size()) {
                    //有更多数据
                    loadMoreHelper.a(true);
                } else {
                    //没有更多数据
                    loadMoreHelper.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            // It takes no result, so these two calls run the same way after success and after
            // failure.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    /**
     * Starts the device-info request once from initData. It runs alongside the first
     * record refresh and is not cancelled in onDestroy.
     */
    private void loadDeviceInfo() {
        if (detailTask == null) {
            detailTask = new GenericManager<ResData>(new RecordDeviceInfoCallback(this));
        }
        detailTask.execute();
    }


    @Override
    protected void onDestroy() {
        // Null when the activity closes before any record load was started.
        if (recordTask != null) {
            recordTask.cancelAll();
        }
        super.onDestroy();
    }


}
