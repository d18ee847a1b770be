/*
 * Shows the pollution sources of the logged-in user's organization in a paged list with
 * pull-to-refresh and load-more. setupToolbar wires the list, adapter and refresh listeners,
 * initData asks the swipe layout to refresh, and onRefresh calls loadData with REFRESH. loadData
 * configures one reused PollutionSourceLoadTask and runs it through a GenericManager. The task's
 * fetchPage sends the paged query, and handleResult merges the page into the adapter, toggles the
 * empty view and passes refreshHelper a flag based on whether the page came back full.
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
import com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter.PollutionSourceAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.PollutionSourceVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 污染源列表
 */
public class PollutionSourcesActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private PollutionSourceAdapter adapter;
    private n refreshHelper;
    private GenericManager loadTask;
    private PollutionSourceLoadTask loadDataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this stays ahead of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean enabled) {
        super.setupToolbar(enabled);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        adapter = new PollutionSourceAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PollutionSourcesItemClickListener(this));

        refreshHelper = new n(swipeLayout);
        refreshHelper.a(new PollutionSourcesRefreshListener(this));
        refreshHelper.a(new PollutionSourcesLoadMoreListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_wuranyuan);
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        // The task object is created on first use and kept. If the manager is still running it,
        // the call is ignored so that loadType and page are not changed under a running load.
        if (loadDataTask == null) {
            loadDataTask = new PollutionSourceLoadTask();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        loadDataTask.setLoadType(loadType);
        // LOADMORE continues from the adapter's next page; REFRESH, and any other type, goes back
        // to the adapter's refresh page and its own page size.
        if (loadType == LoadDataType.LOADMORE) {
            loadDataTask.setPage(adapter.getNextPage());
            loadDataTask.setPageSize(adapter.getPageSize());
        } else {
            loadDataTask.setPage(adapter.getRefreshPage());
            loadDataTask.setPageSize(adapter.getRefreshPageSize());
        }
        // Built once around the same task; later calls reuse it.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loadDataTask);
        }
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Asks the load manager to cancel its work before the activity is destroyed.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    class PollutionSourceLoadTask implements LoadCallback {

        /**
         * Set by loadData before each run and read again in handleResult, so the result handling
         * matches the kind of load that was started.
         */
        LoadDataType loadType;
        int page;
        int pageSize;

        public PollutionSourceLoadTask() {}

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
            return this.fetchPage();
        }

        @Override
        public void onResult(Object result) {
            this.handleResult((ResData) result);
        }

        public ResData fetchPage() {
            ResData resData;
            // Only the organization filter is added, taken from the cached login user when both
            // the user and the org id are present; otherwise the query has just page and size.
            PaginationParams paginationParams = new PaginationParams(page, pageSize);
            UserVO loginUser = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (loginUser != null && loginUser.getOrgId() != null) {
                paginationParams.setOrgId(loginUser.getOrgId().toString());
            }
            final String url = "https://iot.example/api/pollution_source";
            HttpUtil httpUtils = new HttpUtil();
            resData = HttpUtil.getWithAuth(PollutionSourcesActivity.this, url, paginationParams.toString());
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            return resData;
        }

        public void handleResult(ResData resData) {
            // Failure is any code other than CODE_CREATED; a failed REFRESH also empties the list,
            // while a failed load-more keeps what is shown.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                refreshHelper.a(false);
                return;
            }
            // The data payload is parsed into PollutionSourceVO objects; the code below treats a
            // null result the same as an empty one.
            List<PollutionSourceVO> list = parseJsonList(resData.getData(), PollutionSourceVO.class);
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(list);
                } else {
                    adapter.appendDatas(list);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // Worked example with a refresh page size of 20: 20 items passes true to
            // refreshHelper, while 13 items or a null list passes false; load-more compares with
            // the normal page size in the same way.
            if (loadType == LoadDataType.REFRESH) {
                if (list == null || adapter.getRefreshPageSize() > list.size()) {
                    refreshHelper.a(false);
                } else {
                    refreshHelper.a(true);
                }
            } else {
                if (list == null || adapter.getPageSize() > list.size()) {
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

}
