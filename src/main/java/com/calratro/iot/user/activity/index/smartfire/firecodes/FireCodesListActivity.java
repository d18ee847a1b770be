/*
 * Lists fire code records page by page. setupToolbar wires the swipe layout, the list adapter and
 * a SwipeRefreshHelper, and initData sets the title and shows the refresh indicator. Both
 * pull-to-refresh and load-more end in loadData, which configures one reused FireCodeLoader with
 * the load type and the adapter's page numbers, then runs it through one reused GenericManager.
 * loadInBackground calls requestData, and onResult passes the returned ResData to handleResult. A
 * REFRESH replaces the adapter's rows and a LOADMORE appends to them, and onDestroy cancels the
 * manager's work.
 */
package com.calratro.iot.user.activity.index.smartfire.firecodes;

import android.content.Intent;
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
import com.calratro.iot.user.activity.index.smartfire.firecodes.adapter.FireCodeAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FireCodeVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
 * 移动应用_我的_消防规范法规列表
 */

public class FireCodesListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created on the first load and reused afterwards. Its isIdle check lets loadData drop a
     * request while another one is still running.
     */
    private GenericManager loadTask;
    /**
     * One loader serves every load. loadData overwrites its fields before each run, and because
     * busy calls return early, the load type that handleResult reads is always the one of the
     * current run.
     */
    private FireCodeLoader loader;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;
    private FireCodeAdapter adapter;
    private SwipeRefreshHelper refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean homeAction) {
        super.setupToolbar(homeAction);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
        adapter = new FireCodeAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Row taps go to FireCodeItemClickListener, which starts the details screen.
        listView.setOnItemClickListener(new FireCodeItemClickListener(this));
        // 下拉刷新
        refreshHelper = new SwipeRefreshHelper(swipeLayout);
        // Both helper callbacks lead back into this activity: RefreshListener calls onRefresh, and
        // LoadMoreListener calls loadData with LOADMORE.
        refreshHelper.setOnSwipeRefreshListener(new RefreshListener(this));
        refreshHelper.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * 设置标题并开始首次加载
     */
    private void initData() {
        Intent intent = getIntent();
        // A caller may supply its own title under "key_title". Otherwise the default string
        // resource is used.
        if (intent != null && intent.hasExtra("key_title")) {
            setTitle(intent.getStringExtra("key_title"));
        } else {
            setTitle(R.string.list_item_smart_fire_zhengcefagui);
        }
        swipeLayout.showRefreshIndicator();
    }


    /**
     * 下拉刷新触发
     */
    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * 加载数据
     */
    void loadData(LoadDataType loadDataType) {
        // On the very first call no task exists yet, so the busy check is skipped. Later calls
        // return early while a load is still running, so a refresh during a load-more, or the
        // reverse, is dropped rather than queued.
        if (loader == null) {
            loader = new FireCodeLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        loader.setLoadType(loadDataType);
        // Page parameters come from the adapter. Load-more asks for the next page at the normal
        // page size, while refresh starts again at the first page with the refresh page size.
        if (loadDataType == LoadDataType.LOADMORE) {
            loader.setPageNo(adapter.getNextPageNo());
            loader.setPageSize(adapter.getPageSize());
        } else {
            loader.setPageNo(adapter.getFirstPageNo());
            loader.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager always wraps the same loader, so it is built once and execute() is called
        // again for each load.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Any pending load is cancelled through the manager before the activity's own teardown
        // runs.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    class FireCodeLoader implements LoadCallback {

        LoadDataType loadType;
        int pageNo;
        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Called from loadInBackground. It builds the pagination query, adds the current user's
         * org id when both the user and the id exist, and sets the data state code. Any response
         * code other than CODE_CREATED is returned as it is, so handleResult can show its message.
         * On success the JSON payload is parsed into FireCodeVO objects and carried in a new
         * ResData through setTransSparams.
         */
        public ResData requestData() {
            StatePaginationParams parameters = new StatePaginationParams(pageNo, pageSize);
            UserCache uc = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = uc.getUser();
            if (user != null && user.getOrgId() != null) {
                parameters.setOrgId(user.getOrgId().toString());
            }
            parameters.setDataStateCode("3");
            HttpUtil httpUtil = new HttpUtil();
            ResData httpResult = httpUtil.getWithAuth(FireCodesListActivity.this,
                    "https://api.example/standard_law_docs", parameters.toString());
            if (httpResult.getCode() != ErrorCodes.CODE_CREATED) {
                return httpResult;
            }
            List list = parseJsonList(httpResult.getData(), FireCodeVO.class);
            ResData result = new ResData(httpResult.getCode(), httpResult.getMessage());
            result.setTransSparams(list);
            return result;
        }

        @Override
        public Object loadInBackground() {
            return requestData();
        }

        /**
         * On failure the message is shown as a toast and, for a refresh only, the list is emptied,
         * so a failed load-more keeps the rows already shown. In either case refreshHelper.a
         * receives false.
         */
        public void handleResult(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                // 出错时清空列表
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                refreshHelper.a(false);
                return;
            }
            List datas = result.getTransSparams();
            // An empty or missing page clears the list and shows the empty view only for a
            // refresh. An empty load-more page leaves the current rows and the empty view as they
            // were.
            if (datas != null && datas.size() > 0) {
                // 有数据时隐藏空视图
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(datas);
                } else {
                    adapter.appendDatas(datas);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }
            // refreshHelper.a receives true only when the page came back full for the page size
            // its load type used. For example, with a refresh page size of 10, a refresh returning
            // 10 rows passes true and one returning 7 passes false.
            if (loadType == LoadDataType.REFRESH) {
                if (datas != null && adapter.getRefreshPageSize() <= datas.size()) {
                    refreshHelper.a(true);
                } else {
                    refreshHelper.a(false);
                }
            } else {
                if (datas != null && adapter.getPageSize() <= datas.size()) {
                    refreshHelper.a(true);
                } else {
                    refreshHelper.a(false);
                }
            }
        }

        @Override
        public void onResult(Object result) {
            handleResult((ResData) result);
        }

        @Override
        public void onFinished() {
            // The helper's b() and then c(true) are called from here and not from handleResult, so
            // they follow the manager's finish callback rather than the result.
            refreshHelper.b();
            refreshHelper.c(true);
        }
    }
}
