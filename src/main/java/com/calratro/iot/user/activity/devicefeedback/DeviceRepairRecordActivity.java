/*
 * Lists the user's repair records with pull-to-refresh and paged loading. onCreate sets the
 * layout, lets the overridden setupToolbar find and wire every view, and then asks the swipe
 * layout to auto-refresh. loadData sets up a single reused RecordLoadTask with page values from
 * the adapter and runs it through a single GenericManager. The task's load2 builds the request,
 * filtered by dataState and the cached user id, and parses the returned list. onResult fills or
 * clears the adapter, switches the empty view, and passes a more-pages flag to loadMore.
 */
package com.calratro.iot.user.activity.devicefeedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.devicefeedback.repairrecord.RepairRecordAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceRepairRecordVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DeviceRepairRecordParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 终端报修记录
 *
 */
public class DeviceRepairRecordActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout typeLayout;
    private View emptyView;
    TextView recordNameView;
    private ListView listView;
    private RepairRecordAdapter adapter;
    private ImprovedSwipeLayout swipeLayout;
    private RecordLoadTask loadTask;
    private GenericManager loader;
    private com.chanven.lib.cptr.loadmore.n loadMore;
    /**
     * Read each time load2 runs, so a change takes effect at the next load; null until something
     * assigns it.
     */
    String dataState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_repair_record);
        // setupToolbar must run before startFirstLoad, because it assigns swipeLayout and the
        // adapter that loading uses.
        setupToolbar(true);
        startFirstLoad();
    }

    @Override
    protected void setupToolbar(boolean showBackButton) {
        super.setupToolbar(showBackButton);
        typeLayout = (LinearLayout) findViewById(R.id.ll_recoced_type);
        recordNameView = (TextView) findViewById(R.id.tv_recoced_name);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new RepairRecordAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RepairRecordClickListener(this));
        loadMore = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMore.a(new RepairRecordRefreshListener(this));
        loadMore.a(new RepairRecordLoadMoreListener(this));

        typeLayout.setOnClickListener(new StatusFilterClickListener(this));
    }

    private void startFirstLoad() {
        setTitle("报修记录");
        // No load starts directly here; the list fills only through the swipe layout's
        // autoRefresh.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call creates both the task and the loader. Later calls return early while the
     * loader is busy, so an overlapping refresh or load-more is dropped and not queued.
     */
    void loadData(LoadDataType loadType) {
        if(loadTask == null) {
            loadTask = new RecordLoadTask();
        } else {
            if(loader != null && !loader.isIdle()) {
                return;
            }
        }
        loadTask.setLoadType(loadType);
        // LOADMORE asks the adapter for the next page and normal page size. Every other type
        // starts over at the first page with the first-page size.
        if(loadType == LoadDataType.LOADMORE) {
            loadTask.setPageNumber(adapter.getNextPageNumber());
            loadTask.setPageSize(adapter.getPageSize());
        } else {
            loadTask.setPageNumber(adapter.getFirstPageNumber());
            loadTask.setPageSize(adapter.getFirstPageSize());
        }
        if(loader == null) {
            // The manager wraps the same task object for its whole life, so each execute uses the
            // fields set just above.
            loader = new GenericManager(loadTask);
        }
        loader.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a successful result for request 120 reloads the list.
        if (-1 == resultCode) {
            if (120 == requestCode) {
                swipeLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(loader != null) {
            // Outstanding loads are cancelled before the activity is torn down.
            loader.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 数据加载
     */
    class RecordLoadTask implements LoadCallback<ResData> {

        private LoadDataType loadType;
        private int pageNumber;
        private int pageSize;

        public RecordLoadTask() {

        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            DeviceRepairRecordParams params = new DeviceRepairRecordParams(this.pageNumber, this.pageSize);
            params.setDataState(dataState);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The repair user id is added only when a cached user with an id exists; otherwise the
            // request has no user filter.
            if (user != null && user.getId() != null) {
                String userId = user.getId().toString();
                params.setRepairUserId(userId);
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(DeviceRepairRecordActivity.this,
                    "https://server.example/odaw/repair_records", params.toString());
            // On CODE_CREATED, the parsed list travels in transSparams of a new ResData with the
            // same code and message. Any other code is returned unchanged for handleResult to
            // report.
            if(resData.getCode() == ErrorCodes.CODE_CREATED) {
                List<DeviceRepairRecordVO> dataList = parseJsonList(resData.getData(), DeviceRepairRecordVO.class);
                ResData data = new ResData(resData.getCode(), resData.getMessage());
                data.setTransSparams(dataList);
                return data;
            }
            return resData;
        }

        @Override
        public void onResult(ResData success) {
            handleResult(success);
        }

        private void handleResult(ResData success) {
            // Any failed load shows the server message and passes false to loadMore.a. Only a
            // refresh also empties the list and shows the empty view; a failed load-more keeps the
            // rows already shown.
            if (success.getCode() != ErrorCodes.CODE_CREATED) {
                DeviceRepairRecordActivity.this.showToast(success.getMessage());
                if (this.loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
                loadMore.a(false);
            } else {
                List<DeviceRepairRecordVO> dataList = (List<DeviceRepairRecordVO>) success.getTransSparams();
                // An empty or null list on load-more leaves the current rows and the empty view as
                // they are.
                if (dataList != null && dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    //加载数据
                    if (this.loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(dataList);
                    } else {
                        adapter.appendDatas(dataList);
                    }
                } else {
                    //如果返回的最新数据为空，清空列表
                    if (this.loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                //判断是否加载更多
                if (this.loadType == LoadDataType.REFRESH) {
                    // A full page means more rows may exist. For example, with a first-page size
                    // of 20, 20 rows returned pass true and 15 rows pass false.
                    if (dataList != null && adapter.getFirstPageSize() <= dataList.size())
                        loadMore.a(true);
                    else
                        loadMore.a(false);
                } else {
                    if (dataList != null &&
                            adapter.getPageSize() <= dataList.size()) {
                        loadMore.a(true);
                    } else {
                        loadMore.a(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after each load whatever the outcome, so the refresh and load-more state is
            // reset on both success and failure.
            loadMore.b();
            loadMore.c(true);
        }
    }
}
