/*
 * Lists patrol cards with pull-to-refresh, paging, a two-way search and an ascending/descending
 * sort toggle. loadData configures one reused PatrolLoader and runs it through one reused
 * GenericManager. load2 builds the request from the search box, search type, sort order and the
 * cached user's organisation, then parses the reply; onResult fills the adapter, and onFinished
 * re-enables load-more and stops the spinner. A refresh asks for the first page sized to the
 * adapter's loaded count, while load-more asks for the next page at the normal page size.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FirePatrolOverviewAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.FirePatrolOverviewVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查卡列表
 */
public class ElecPatrolActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    TextView systemFormText;
    SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    FirePatrolOverviewAdapter adapter;
    private GenericManager<ResData> loadTask;
    private PatrolLoader loader;

    /**
     * 搜索类型弹出菜单
     */
    private List<PopMenuVO> popMenuItems;
    private PopMenuWindow popMenu;

    // 排序顺序
    private String sortOrder = "ASC";

    /**
     * load2 puts the search text in the press number when this is 0 and in the device name
     * otherwise; the name parameter is filled either way.
     */
    int searchType = 0; // 0: 卡印序号, 1: 设备/重点部位名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_preview);
        setupToolbar(true);
        initData();

    }

    @Override
    protected void setupToolbar(boolean home) {
        super.setupToolbar(home);
        systemFormText = findViewById(R.id.tvSystemForm);
        systemFormText.setOnClickListener(this);
        searchEdit = findViewById(R.id.edtSearch);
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
        adapter = new FirePatrolOverviewAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new PatrolLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new PatrolItemClickListener(this));

        // 搜索按钮点击事件
        searchEdit.setOnSearchClickListener(new PatrolSearchListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_fire_overview_patrol);
        systemFormText.setText("卡印序号");
        // Limits the box to 16 characters of signed-number input, matching the default card-number
        // search.
        InputFilter[] filters = {new InputFilter.LengthFilter(16)};
        searchEdit.setFilters(filters);
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        systemFormText.setVisibility(View.VISIBLE);

        if (popMenuItems == null) {
            popMenuItems = new ArrayList<>();
        }
        // Two entries are added per initData call; the first starts selected, matching searchType
        // 0 and the "卡印序号" label set above.
        popMenuItems.add(new PopMenuVO("卡印序号", true));
        popMenuItems.add(new PopMenuVO("设备/重点部位名称", false));

        swipeLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSystemForm:
                showPopMenu(v);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the first item of menu_order, so that menu must hold at least one item.
        menu.getItem(0).setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            // 排序从小到大、从大到小
            if ("ASC".equals(sortOrder)) {
                sortOrder = "DESC";
            } else {
                sortOrder = "ASC";
            }
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPopMenu(View v) {
        // The window is built once, anchored to the view from the first click; only its item
        // listener is set again on each call.
        if (popMenu == null) {
            popMenu = new PopMenuWindow(this, popMenuItems, v);
        }
        popMenu.setOnMenuItemClickListener(new PatrolPopMenuListener(this));
        popMenu.dismiss();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Load-more stays off for the refresh until onFinished turns it back on.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(final LoadDataType loadType) {
        // 上一次加载未结束时不重复请求
        if (loader == null) {
            loader = new PatrolLoader();
        } else if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        loader.setLoadType(loadType);
        // Example: with page size 10 and getLoadedCount at 30, load-more asks for nextPage() with
        // 10 items, while a refresh asks for the first page with 30.
        if (loadType == LoadDataType.LOADMORE) {
            loader.setPage(adapter.nextPage());
            loader.setPageSize(adapter.getPageSize());
        } else {
            loader.setPage(adapter.getFirstPageIndex());
            loader.setPageSize(adapter.getLoadedCount());
        }
        // The task is created once around the loader; since the loader is reused and set up just
        // above, each execute runs with the latest type, page and size.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    class PatrolLoader implements LoadCallback<ResData> {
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
            FireOverviewParams params = new FireOverviewParams(page, pageSize);

            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The organisation filter is added only when a user is cached and has an org id.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }

            params.setName(searchEdit.getText().toString());
            params.setSort(sortOrder);
            if (searchType == 0) {
                params.setPressNum(searchEdit.getText().toString());
            } else {
                params.setDeviceName(searchEdit.getText().toString());
            }
            String url = "https://iot.example/api/patrol_cards";
            ResData resData = HttpUtil.getWithAuth(ElecPatrolActivity.this, url, params.toString());
            // Any code other than CODE_CREATED is returned as is, for handleResult to report.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }

            List<FirePatrolOverviewVO> list = parseJsonList(resData.getData(), FirePatrolOverviewVO.class);
            // Success is repackaged as a new ResData with the same code and message and the parsed
            // list in transSparams, which handleResult reads.
            resData = new ResData(resData.getCode(), resData.getMessage());
            resData.setTransSparams(list);
            return resData;
        }

        @Override
        public void onResult(final ResData result) {
            handleResult(result);
        }

        public void handleResult(final ResData result) {
            // On failure the server message is shown; a refresh also clears the list, and the
            // load-more footer is marked failed in either case.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List<FirePatrolOverviewVO> list = result.getTransSparams();
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // 重新设置数据源或加载更多
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else {
                // An empty or null page clears the list and shows the empty view only on refresh;
                // an empty load-more leaves the current items.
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
            // Cancels the shared task's work before the activity is torn down; when no load was
            // ever started there is nothing to cancel.
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
