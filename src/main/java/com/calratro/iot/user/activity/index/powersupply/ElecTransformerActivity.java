/*
 * Shows a paged, searchable, sortable list of transformer devices with pull-to-refresh and
 * scroll-to-load-more. A swipe, a search click or a sort toggle all refresh through onRefresh, and
 * both refresh and load-more go through loadData. loadData sets the load type, page number and
 * page size on one shared TransformerLoader, then runs it through one GenericManager. fetchPage
 * builds the request from the cached user's organisation, the search text and sortOrder. onResult
 * replaces or appends the adapter rows and decides whether more pages may follow, and onFinished
 * then re-enables load-more and stops the spinner; a new load is dropped while the previous one is
 * still running.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecTransformerAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ElecTransformerVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.ElecParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 智能用电-变压器列表。
 *
 */
public class ElecTransformerActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Search button handler: a search is simply a full refresh, and fetchPage reads the current
     * search text when it builds the request.
     */
    private static class TransformerSearchListener implements SearchEditText.OnSearchClickListener {
        private ElecTransformerActivity activity;


        TransformerSearchListener(ElecTransformerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSearchClick(View view) {
            activity.onRefresh();
        }
    }

    /**
     * Creates a new instance of the separate, same-named listener class in this package for each
     * tap and hands the click to it.
     */
    private static class TransformerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        private ElecTransformerActivity activity;

        TransformerItemClickListener(ElecTransformerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            new com.calratro.iot.user.activity.index.powersupply.TransformerItemClickListener(activity).onItemClick(adapter, view, position);
        }
    }

    /**
     * Called by the adapter when the list is scrolled to its end; asks for the next page.
     */
    private static class TransformerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        private ElecTransformerActivity activity;

        TransformerLoadMoreListener(ElecTransformerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMoreRequested() {
            activity.loadData(LoadDataType.LOADMORE);
        }
    }

    /**
     * Callback shared by every load; loadData overwrites its load type, page number and page size
     * before each execute, so these fields always describe the load in progress.
     */
    class TransformerLoader  implements LoadCallback<ResData> {
        LoadDataType loadType;
        int pageNum;
        int pageSize;

        public TransformerLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Builds the query and performs the request. A response whose code is not CODE_CREATED is
         * returned untouched so onResult can show its message. Otherwise the data is parsed as a
         * list of ElecTransformerVO and wrapped in a new ResData that keeps the same code and
         * message.
         */
        public ResData fetchPage() {
            ElecParams params = new ElecParams(pageNum, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO user = userCache.getUser();
            // The organisation filter is added only when a cached user with an org id exists;
            // otherwise the request is sent without it.
            if (user != null && user.getOrgId() != null) {
                params.setOrgId(user.getOrgId().toString());
            }
            params.setName(searchEditText.getText().toString());
            params.setDeviceTypeSids("36543210,36543211");
            params.setSort(sortOrder);
            ResData resData = HttpUtil.getWithAuth(ElecTransformerActivity.this, "https://iot-platform.example/platform/ipsw_devices", params.toString());
            if(resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<ElecTransformerVO> list = parseJsonList(resData.getData(), ElecTransformerVO.class);
            ResData transformerData = new ResData(resData.getCode(), resData.getMessage());
            transformerData.setTransSparams(list);
            return transformerData;
        }

        @Override
        public ResData load2() {
            return fetchPage();
        }

        /**
         * 处理获取的数据
         *
         * @param resData
         */
        @Override
        public void onResult(ResData resData) {
            // On failure a refresh clears the list, so rows from an earlier search or sort are not
            // left showing, while a failed load-more keeps its rows and marks loading as failed.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if(loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();

            } else {
                List<ElecTransformerVO> transList = resData.getTransSparams();
                // An empty refresh clears the list and shows the empty view; an empty load-more
                // leaves the list alone and only ends loading below.
                if (transList == null || transList.size() <= 0) {
                    if(loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(transList);
                    } else {
                        adapter.addData(transList);
                    }
                }
                // A full result keeps load-more open and a shorter or null list ends it: on
                // refresh the count is compared with getLoadedCount(), and on load-more with
                // getPageSize(). With a page size of 10, a load-more returning 10 rows stays open,
                // while one returning 7 ends.
                if(loadType == LoadDataType.REFRESH) {
                    if (transList != null && adapter.getLoadedCount() <= transList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if (transList != null && adapter.getPageSize() <= transList.size()) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

        }

        @Override
        public void onFinished() {
            //只要走到onFinished方法就说明数据加载已经结束,即可重置requestLoadMore状态
            adapter.setEnableLoadMore(true);
            // Stops the refresh indicator, whether it came from a swipe, a search or the sort
            // item.
            swipeLayout.setRefreshing(false);
        }

    }

    /**
     * Its text is the name filter sent by fetchPage on every request.
     */
    private SearchEditText searchEditText;
    /**
     * Toggled by the sort menu item, which then triggers a refresh; fetchPage sends it.
     */
    private String sortOrder = "DESC";
    ImprovedSwipeLayout swipeLayout;

    private RecyclerView recyclerView;
    private View emptyView;
    ElecTransformerAdapter adapter;
    /**
     * Built once around dataSource and reused; loadData checks isIdle on it to drop overlapping
     * requests.
     */
    private GenericManager<ResData> requestTask;
    /**
     * Created lazily on the first loadData call and reused after that.
     */
    private TransformerLoader dataSource;

    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar looks up the views.
        setContentView(R.layout.activity_elec_preview);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean titleCenter) {
        super.setupToolbar(titleCenter);
        // The views, adapter and listeners are all wired here, so every view field is set by the
        // time initData runs.
        searchEditText = (SearchEditText) findViewById(R.id.edtSearch);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.viewDataNull);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this,
                1,
                DensityUtils.dpToPx(this, 10.0F),
                ContextCompat.getColor(this, R.color.transparent), true
        ));
        adapter = new ElecTransformerAdapter(0);
        recyclerView.setAdapter(adapter);
        // The recycler is passed along so the adapter can notice when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(new TransformerLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new TransformerItemClickListener(this));
        searchEditText.setOnSearchClickListener(new TransformerSearchListener(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_elec_transformer);
        searchEditText.setHint("请输入变压器名称");
        swipeLayout.showRefreshIndicator();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Retitles the first item of menu_order; the menu must have at least one item.
        MenuItem menuItem = menu.getItem(0);
        String text = "排序";
        menuItem.setTitle(text);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each tap flips sortOrder, so the first tap turns the initial DESC into ASC and the next
        // turns it back, then reloads from the first page.
        if (item.getItemId() == R.id.action_order) {
            // 排序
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

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call creates the loader. Later calls return at once while a request is still
     * running, so a refresh made during a running load-more is dropped. A load-more asks for
     * adapter.nextPage() with the normal page size. A refresh asks for the first page index with
     * getLoadedCount() as its size.
     */
    void loadData(LoadDataType loadDataType) {
        if(dataSource == null) {
            dataSource = new TransformerLoader();
        } else if(requestTask != null && !requestTask.isIdle()) {
            return;
        }
        dataSource.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            dataSource.setPageNum(adapter.nextPage());
            dataSource.setPageSize(adapter.getPageSize());
        } else {
            dataSource.setPageNum(adapter.getFirstPageIndex());
            dataSource.setPageSize(adapter.getLoadedCount());
        }
        // The task is built only once with the shared loader, so each later execute picks up the
        // loader's updated fields.
        if(requestTask == null) {
            requestTask = new GenericManager<ResData>(dataSource);
        }
        requestTask.execute();
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests as the screen closes.
        if(requestTask != null) requestTask.cancelAll();
        super.onDestroy();
    }

}
