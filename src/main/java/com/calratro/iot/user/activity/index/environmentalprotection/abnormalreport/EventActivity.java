/*
 * Shows a paged list of events, filtered by the cached user's org id when one exists, and lets the
 * user pick one to send back to the calling screen. Pull-to-refresh and the helper's refresh and
 * load-more listeners all end in loadData, which sets up one reusable LoadTask with the adapter's
 * page index and size and runs it through a single GenericManager. handleResult then replaces or
 * appends adapter rows, toggles the empty view and calls loadMoreHandler.a with true only when a
 * full page came back.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.abnormalreport.adapter.EventListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.EventVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.DidPaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

public class EventActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private EventListAdapter adapter;
    private SwipeRefreshHelper loadMoreHandler;
    private GenericManager dataLoader;

    /**
     * One instance serves every load; loadData rewrites its type and paging before each run, and
     * the GenericManager built from it runs with those updated values.
     */
    private LoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // feature is requested afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh0);
        // setupToolbar also wires the swipe layout, list and adapter, so it must run before
        // initData uses swipeLayout.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean showBack) {
        super.setupToolbar(showBack);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // 设置指示器的颜色
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);

        adapter = new EventListAdapter(this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EventItemClickListener(this));

        // Both listeners registered on the helper lead back into this activity: a refresh calls
        // onRefresh and a load-more calls loadData with LOADMORE.
        loadMoreHandler = new SwipeRefreshHelper(swipeLayout);
        loadMoreHandler.a(new EventRefreshListener(this));
        loadMoreHandler.a(new EventLoadMoreListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_baobei_shijianxuanze);
        // Only the indicator is shown here; no request is started directly, so data arrives
        // through the refresh and load-more paths.
        swipeLayout.showRefreshIndicator();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Starts a page load unless one is still running; a call while busy is dropped, not queued.
     * Example: a load-more fired while a refresh is in flight returns before touching loadTask, so
     * the running refresh keeps its own type and paging for handleResult.
     */
    void loadData(LoadDataType loadType) {
        if (loadTask == null) {
            loadTask = new LoadTask();
        } else if (dataLoader != null && !dataLoader.isIdle()) {
            // a request is still running
            return;
        }
        loadTask.setLoadType(loadType);

        // Each load type reads its own page index and size from the adapter, which keeps all
        // paging state.
        if (loadType == LoadDataType.LOADMORE) {
            loadTask.setPageIndex(adapter.getLoadMorePageIndex());
            loadTask.setPageSize(adapter.getLoadMorePageSize());
        } else {
            loadTask.setPageIndex(adapter.getRefreshPageIndex());
            loadTask.setPageSize(adapter.getRefreshPageSize());
        }

        if (dataLoader == null) {
            dataLoader = new GenericManager<>(loadTask);
        }
        dataLoader.execute();
    }

    @Override
    protected void onDestroy() {
        // dataLoader is still null if no load was ever started, hence the check.
        if (dataLoader != null) {
            dataLoader.cancelAll();
        }
        super.onDestroy();
    }

    class LoadTask implements LoadCallback {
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
        public Object load2() {
            return request();
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        public ResData request() {
            DidPaginationParams params = new DidPaginationParams(pageIndex, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The org filter is added only when a cached user with an org id exists; otherwise the
            // query goes out without it.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setAnomalyReport(1);
            ResData r = new HttpUtil().getWithAuth(EventActivity.this, "https://server.example/api/event_manager/illegal",
                    params.toString());
            if (r.getCode() != ErrorCodes.CODE_CREATED) {
                return r;
            }
            return r;
        }

        public void handleResult(ResData res) {
            // Any code other than CODE_CREATED counts as failure: a refresh empties the list, a
            // load-more keeps the rows already shown, and a is called with false either way.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHandler.a(false);
            } else {

                List<EventVO> orgDatas = parseJsonList(res.getData(), EventVO.class);
                if (orgDatas != null && orgDatas.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(orgDatas);
                    } else {
                        adapter.appendDatas(orgDatas);
                    }
                } else {
                    // An empty or null load-more page leaves the rows and the empty view as they
                    // are; only an empty refresh clears rows and shows the empty view.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // The returned count is compared with the page size of the matching load type.
                // Example: with a refresh page size of 10, 10 rows pass true to a and 7 rows pass
                // false; a null list always passes false.
                if (loadType == LoadDataType.REFRESH) {
                    if (orgDatas != null && adapter.getRefreshPageSize() <= orgDatas.size()) {
                        loadMoreHandler.a(true);
                    } else {
                        loadMoreHandler.a(false);
                    }
                } else {
                    if (orgDatas != null && adapter.getLoadMorePageSize() <= orgDatas.size()) {
                        loadMoreHandler.a(true);
                    } else {
                        loadMoreHandler.a(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHandler.b();
            loadMoreHandler.c(true);
        }
    }


}
