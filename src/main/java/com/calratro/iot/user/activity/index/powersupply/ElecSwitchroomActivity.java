/*
 * Lists distribution rooms with pull-to-refresh, paging and a name search. loadData sets up one
 * reused SwitchroomLoader and runs it through one reused GenericManager. load2 queries important
 * parts filtered by the search text, a fixed part type and the cached user's organisation, then
 * parses the reply into SwitchroomVO items. onResult refreshes or extends the adapter, and
 * onFinished re-enables load-more and stops the spinner.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecSwitchroomAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.SwitchroomVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 配电室页面
 */
public class ElecSwitchroomActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    ElecSwitchroomAdapter adapter;
    private GenericManager<ResData> loadTask;
    private SwitchroomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_preview);
        setupToolbar(true);
        // Views are bound in setupToolbar first, since initData sets the search hint and starts
        // the refresh on them.
        initData();

    }

    @Override
    protected void setupToolbar(boolean home) {
        super.setupToolbar(home);
        searchEdit = findViewById(R.id.edtSearch);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.viewDataNull);

        // 初始布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线,间距为10dp
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(this, 10f), ContextCompat.getColor(this, R.color.transparent), true));

        // Adapter初始化、加载更多绑定
        adapter = new ElecSwitchroomAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new SwitchroomLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new SwitchroomItemClickListener(this));

        // 搜索按钮点击事件
        searchEdit.setOnSearchClickListener(new SwitchroomSearchListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_elec_switchroom);
        searchEdit.setHint("请输入配电室名称");
        swipeLayout.autoRefresh();

    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh until onFinished turns it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(final LoadDataType loadType) {
        // 上一次加载未结束时不重复请求
        if (loader == null) {
            loader = new SwitchroomLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        loader.setLoadType(loadType);
        // Load-more asks for nextPage() at getPageSize(); a refresh asks for the first page with
        // getLoadedCount() items, so reloading requests as many rows as the adapter reports
        // loaded.
        if (loadType == LoadDataType.LOADMORE) {
            loader.setPage(adapter.nextPage());
            loader.setPageSize(adapter.getPageSize());
        } else {
            loader.setPage(adapter.getFirstPageIndex());
            loader.setPageSize(adapter.getLoadedCount());
        }
        if (loadTask == null) {
            // Built once around the reused loader, whose fields are set just above each execute.
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    class SwitchroomLoader implements LoadCallback<ResData> {
        int page;
        int pageSize;
        LoadDataType loadType;

        public void setLoadType(final LoadDataType loadType) {
            this.loadType = loadType;
        }


        public void setPage(final int pageIndex) {
            page = pageIndex;
        }

        public void setPageSize(final int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            ElecParams params = new ElecParams(page, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The org filter is sent only when a user is cached and has an org id; otherwise the
            // request goes without it.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            // Always sent, and empty when the search box is blank.
            params.setName(searchEdit.getText().toString());
            // 重点部位类型: 配电室
            params.setImportantPartType(12L);
            String url = "https://iot.example/api/important_parts";
            ResData resData = HttpUtil.getWithAuth(ElecSwitchroomActivity.this, url, params.toString());
            // Non-success codes pass through unchanged, so handleResult can show their message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }

            List<SwitchroomVO> list = parseJsonList(resData.getData(), SwitchroomVO.class);
            // Success is rebuilt with the same code and message and the parsed list carried in
            // transSparams.
            resData = new ResData(resData.getCode(), resData.getMessage());
            resData.setTransSparams(list);
            return resData;
        }

        @Override
        public void onResult(final ResData result) {
            handleResult(result);
        }

        public void handleResult(final ResData result) {
            // On failure a refresh clears the list, and load-more is marked failed for both load
            // types.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List<SwitchroomVO> list = result.getTransSparams();
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // 重新设置数据源或加载更多
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else {
                // An empty load-more page keeps the current rows and the empty view as they are.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // 返回条数少于请求条数时结束加载更多
            if (loadType == LoadDataType.REFRESH) {
                if (list != null && adapter.getLoadedCount() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                if (list != null && adapter.getPageSize() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }

        @Override
        public void onFinished() {
            adapter.setEnableLoadMore(true);
            // 停止刷新动画
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // Stops any pending load on the shared task before super.onDestroy; the task exists
            // only once a load has started.
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
