/*
 * Shows a paged record list with pull-to-refresh and load-more. A subclass calls setupList once
 * with its adapter and row class; that wires the swipe layout, list and empty-data view and then
 * starts the first refresh, while loadPage supplies each page from a background thread. loadData
 * runs at most one request at a time through requestTask: a CODE_CREATED answer is parsed into
 * rows of itemClass in the background, and on the main thread it replaces the adapter's rows on a
 * refresh or extends them on a load-more. Any other code shows its message, and on a refresh it
 * also empties the list.
 */
package com.calratro.iot.user.activity.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

import java.util.List;

/**
 * 记录列表父类：下拉刷新、分页加载、无数据提示
 */
public abstract class BaseRecordListActivity<T> extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImprovedSwipeLayout swipeLayout;
    private View nullDataView;
    private PagingListAdapter<T> adapter;
    private Class<T> itemClass;
    private SwipeRefreshHelper loadMoreHelper;
    /**
     * Holds the single request in flight; loadData drops any call made while it is busy, and
     * onDestroy cancels it.
     */
    private GenericManager<ResData> requestTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList looks up swipeLayout, viewDataNull and listView, so this layout must contain
        // all three ids.
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
    }

    /**
     * 配置列表并加载第一页
     *
     * @param itemClass 服务器返回的行类型
     */
    protected void setupList(PagingListAdapter<T> adapter, Class<T> itemClass,
                             SwipeRefreshHelper.OnSwipeRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        this.adapter = adapter;
        this.itemClass = itemClass;
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        nullDataView = findViewById(R.id.viewDataNull);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.a(refreshListener);
        loadMoreHelper.a(loadMoreListener);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // first page is requested by calling onRefresh directly.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /** Asks the screen's list address for one page; runs off the main thread. */
    protected abstract ResData loadPage(int page, int pageSize);

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /** A refresh reloads every row shown so far in one first-page request. */
    public void loadData(final LoadDataType loadType) {
        // A call made while the previous request is still running is ignored rather than queued,
        // so a load-more during a refresh does nothing.
        if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        final int page = loadType == LoadDataType.LOADMORE ? adapter.nextPage() : adapter.firstPage();
        // On a refresh the page size grows to cover what is already loaded: with an offset of 25
        // and a page size of 10 the first page is asked for with size 25, and with an offset of 0
        // it is asked for with size 10.
        final int pageSize = loadType == LoadDataType.LOADMORE ? adapter.getPageSize()
                : Math.max(adapter.getOffset(), adapter.getPageSize());
        requestTask = new GenericManager<>(new LoadCallback<ResData>() {
            @Override
            public ResData load2() {
                ResData resData = loadPage(page, pageSize);
                // Only CODE_CREATED counts as success; any other answer goes to onResult unchanged
                // so that its message can be shown.
                if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                    return resData;
                }
                // The JSON is parsed here, off the main thread, and the list travels in
                // transSparams of a new ResData that keeps the same code and message.
                ResData result = new ResData(resData.getCode(), resData.getMessage());
                result.setTransSparams(parseJsonList(resData.getData(), itemClass));
                return result;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ResData resData) {
                if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                    showToast(resData.getMessage());
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                    }
                    loadMoreHelper.a(false);
                    return;
                }
                // This cast holds because load2 placed a list parsed with itemClass in this field.
                List<T> data = (List<T>) resData.getTransSparams();
                if (data != null && data.size() > 0) {
                    nullDataView.setVisibility(View.GONE);
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(data);
                    } else {
                        adapter.appendDatas(data);
                    }
                } else if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    nullDataView.setVisibility(View.VISIBLE);
                }
                // The flag is true only when a full page came back: with a page size of 10, ten
                // rows give true and seven give false. A refresh compares against its enlarged
                // size, for example 25.
                loadMoreHelper.a(data != null && data.size() >= pageSize);
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the pull spinner always stops.
                swipeLayout.setRefreshing(false);
                loadMoreHelper.c(true);
            }
        });
        requestTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }
}
