/*
 * Base screen for the fire-overview lists: a subclass calls setupList after onCreate, and each
 * refresh or sort change goes through requestData. requestData runs one GenericManager task at a
 * time; load2 builds the params off the main thread, asks the subclass's loadPage and parses the
 * rows as itemClass, and onResult then replaces or appends the adapter's rows. sortOrder and the
 * search text are read for each request, while the adapter's own paging decides which page is
 * asked for.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 消防综合预览列表父类：搜索、排序、下拉刷新、分页加载
 */
public abstract class BaseOverviewListActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    BasePageQuickAdapter adapter;
    private View emptyView;
    /**
     * Row type that load2 parses the response data into; set by setupList.
     */
    private Class<?> itemClass;

    /**
     * Sent as the sort parameter; the options menu toggles it between ASC and DESC and then
     * refreshes.
     */
    private String sortOrder = "ASC";

    /**
     * Latest load; while it is busy, further requests are dropped, and onDestroy calls cancelAll
     * on it.
     */
    private GenericManager<ResData> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_preview);
        setupToolbar(true);

        searchEdit = findViewById(R.id.edtSearch);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);
    }

    /**
     * 配置列表并加载第一页
     *
     * @param adapter   列表适配器
     * @param itemClass 服务器返回的行类型
     */
    protected void setupList(BasePageQuickAdapter adapter, Class<?> itemClass,
                             SearchEditText.SearchEditTextListener searchListener,
                             BaseQuickAdapter.RequestLoadMoreListener loadMoreListener,
                             BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.adapter = adapter;
        this.itemClass = itemClass;
        searchEdit.setOnSearchClickListener(searchListener);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(this, 10f), ContextCompat.getColor(this, R.color.transparent), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        adapter.setOnItemClickListener(itemClickListener);

        // The spinner shows and the first load starts as soon as the list is wired, so subclasses
        // call this after super.onCreate has found the views.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Puts the search text on the params under the screen's own fields and asks the screen's list
     * address; runs off the main thread.
     */
    protected abstract ResData loadPage(FireOverviewParams params, String keyword);

    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The first item of menu_order is titled here, so the menu must have at least one item.
        menu.getItem(0).setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            // Each tap flips the order, e.g. ASC becomes DESC, and reloads from the first page.
            sortOrder = "ASC".equals(sortOrder) ? "DESC" : "ASC";
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so the two can't overlap; onFinished turns it back on.
        adapter.setEnableLoadMore(false);
        requestData(LoadDataType.REFRESH);
    }

    /** A refresh reloads every row shown so far in one first-page request. */
    void requestData(final LoadDataType loadType) {
        // A request made while one is running is dropped, not queued.
        if (loadTask != null && !loadTask.isIdle()) {
            return;
        }
        // Load-more asks for nextPage with getPageSize; a refresh uses getFirstPageIndex and
        // getLoadedCount, e.g. with 60 rows loaded it asks for 60 rows from the first page.
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.getFirstPageIndex();
        final int pageSize = loadType == LoadDataType.LOADMORE ? adapter.getPageSize() : adapter.getLoadedCount();
        // The search text is read before the task starts, so load2 uses this copy rather than
        // touching the view.
        final String keyword = searchEdit.getText().toString();
        loadTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                // Runs off the main thread; page, pageSize and keyword are the final copies taken
                // above, while sortOrder is read when load2 runs.
                FireOverviewParams params = new FireOverviewParams(page, pageSize);
                UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
                if (user != null && user.getOrgId() != null) {
                    params.setOrgId(user.getOrgId().toString());
                }
                params.setSort(sortOrder);
                ResData resData = loadPage(params, keyword);
                // A failed response is returned as it is so that onResult can show its message.
                if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                    return resData;
                }
                List<?> list = parseJsonList(resData.getData(), itemClass);
                // On success a new ResData carries the code, the message and the parsed rows, so
                // onResult never parses.
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(list);
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData result) {
                if (result.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(result.getMessage());
                    // A failed refresh clears the rows while a failed load-more keeps them; both
                    // mark loading more as failed.
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreFail();
                    return;
                }
                List list = result.getTransSparams();
                // An empty refresh empties the list and shows emptyView; an empty load-more
                // changes nothing that is shown.
                if (list != null && list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // A full page may have more behind it; a shorter one, e.g. 12 rows when 20 were
                // asked for, ends loading more.
                if (list != null && list.size() >= pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, re-enabling load-more and stopping the
                // spinner.
                adapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            }
        });
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // cancelAll is called on the latest load before the screen goes away.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
