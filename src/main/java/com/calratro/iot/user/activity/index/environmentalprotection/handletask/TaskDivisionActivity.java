/*
 * Shows a paged list of task divisions fetched over HTTP, filtered by the cached user's
 * organisation ID when one is known. Refresh and load-more both go through loadData, which sets
 * the load type and the adapter's page index and size on one reused TaskDivisionDataLoader, then
 * runs it on one reused GenericManager. The loader builds the request in loadInBackground. On
 * result it replaces or appends adapter rows, toggles the empty view, and tells the n handler
 * whether more pages may follow. Only one request runs at a time, and the manager is cancelled in
 * onDestroy.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.handletask;

import android.content.Intent;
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
import com.calratro.iot.user.activity.index.environmentalprotection.handletask.adapter.TaskDivisionAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.TaskDivisionVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 
 * 处理任务列表
 * 
 */
public class TaskDivisionActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;

    /**
     * Holds the rows and supplies the separate refresh and load-more page index and size that
     * loadData reads.
     */
    private TaskDivisionAdapter adapter;
    /** 分页加载 */
    private n loadMoreHandler;
    /**
     * Created once and re-executed on every load; its isIdle state is what keeps requests from
     * overlapping.
     */
    private GenericManager requestTask;
    /**
     * Reused across loads; its type and paging fields are overwritten before each execute, and the
     * background request reads them.
     */
    private TaskDivisionDataLoader dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        setupToolbar(true);
        // initData comes after setupToolbar because it uses swipeLayout, which setupToolbar
        // assigns.
        initData();
    }

    @Override
    protected void setupToolbar(boolean loadData) {
        super.setupToolbar(loadData);
        swipeLayout = (ImprovedSwipeLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);

        adapter = new TaskDivisionAdapter(this);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        // Built around swipeLayout, so it must follow the findViewById above; both listeners lead
        // back into loadData.
        loadMoreHandler = new n(swipeLayout);
        loadMoreHandler.a(new LoadMoreRefreshListener(this));
        loadMoreHandler.a(new LoadMoreListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_renwu);
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Starts a fetch unless one is already running. On the very first call only the loader is
     * created, and the busy check is skipped because requestTask is still null. Example: a
     * load-more arriving while a refresh is in progress finds requestTask not idle and is dropped,
     * not queued.
     */
    void loadData(LoadDataType loadType) {
        // 只允许加载一个数据请求任务
        if (dataLoader == null) {
            dataLoader = new TaskDivisionDataLoader();
        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        dataLoader.setLoadType(loadType);
        // Load-more and refresh read different index and size pairs from the adapter, so the
        // adapter decides which page comes next.
        if (loadType == LoadDataType.LOADMORE) {
            dataLoader.setPageIndex(adapter.getLoadMorePageIndex());
            dataLoader.setPageSize(adapter.getLoadMorePageSize());
        } else {
            dataLoader.setPageIndex(adapter.getRefreshPageIndex());
            dataLoader.setPageSize(adapter.getRefreshPageSize());
        }
        // Wrapped around the same loader only once, so later calls re-execute it with the fields
        // just set.
        if (requestTask == null) {
            requestTask = new GenericManager<>(dataLoader);
        }
        requestTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one ItemClickListener uses to open the detail screen; the result
        // code is not checked, so any return from that screen shows the refresh indicator.
        if (requestCode == 1 && swipeLayout != null) {
            swipeLayout.showRefreshIndicator();
        }
    }

    @Override
    protected void onDestroy() {
        // requestTask stays null if no load ever started, hence the check before cancelling.
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * 处理任务分页
     */
    class TaskDivisionDataLoader implements LoadCallback {

        LoadDataType loadType;
        int pageIndex;
        int pageSize;

        public TaskDivisionDataLoader() {
        }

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
        public Object loadInBackground() {
            return requestData();
        }

        @Override
        public void onResult(Object object) {
            handleResult((ResData)object);
        }

        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
        }

        /**
         * Builds paging params from the loader's fields, adds the organisation ID only when the
         * cached user and its ID are both non-null, sets the not-state filter to "1", and returns
         * the server response whatever its code.
         */
        public ResData requestData() {
            StatePaginationParams paginationParams = new StatePaginationParams(pageIndex, pageSize);
            //数据按机构ID过滤
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO currUser = userCache.getUser();
            if (currUser != null && currUser.getOrgId() != null) {
                paginationParams.setOrgId(currUser.getOrgId().toString());
            }
            paginationParams.setNotTaskDivisionState("1");
            HttpUtil httpUtil = new HttpUtil();
            ResData resData = httpUtil.getWithAuth(TaskDivisionActivity.this, "https://iot.example/api/task_divisions",
                paginationParams.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        /**
         * Only CODE_CREATED counts as success. On failure the message is shown as a toast, a
         * refresh also clears the rows, and a(false) is passed to the handler. On success with
         * rows, a refresh replaces the adapter data and a load-more appends it. An empty refresh
         * clears the rows and shows the empty view, while an empty load-more leaves the list as it
         * is.
         */
        public void handleResult(ResData resData) {
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHandler.a(false);
            } else {
                // parseJsonList may give null, so both the emptiness test and the page-size tests
                // below check for it.
                List<TaskDivisionVO> results = parseJsonList(resData.getData(), TaskDivisionVO.class);
                if (results != null && results.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(results);
                    } else {
                        adapter.appendDatas(results);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // a(true) is passed only when a full page came back. Example: if
                // getRefreshPageSize returns 10, then 10 results pass true and 7 pass false,
                // because a short page means no further rows are expected.
                if (loadType == LoadDataType.REFRESH) {
                    if (results != null && adapter.getRefreshPageSize() <= results.size()) {
                        loadMoreHandler.a(true);
                    } else {
                        loadMoreHandler.a(false);
                    }
                } else {
                    if (results != null && adapter.getLoadMorePageSize() <= results.size()) {
                        loadMoreHandler.a(true);
                    } else {
                        loadMoreHandler.a(false);
                    }
                }
            }
        }
    }
}
