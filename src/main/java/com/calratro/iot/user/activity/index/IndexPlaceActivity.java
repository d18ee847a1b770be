/*
 * Lists the important parts of the cached user's organisation in a two-column, pull-to-refresh
 * grid that loads page by page. onCreate builds the views and starts an automatic refresh.
 * Refreshes and load-more requests both go through loadData, which builds page parameters from the
 * adapter and runs them through a QueryManager. The single PlaceDataCallback remembers whether the
 * pending request was a refresh or a load-more. onResult can then replace or append the adapter's
 * data, toggle the empty view and judge from the page size whether more pages may exist.
 * Outstanding queries are cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.b.a_2;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.adapter.IndexPlaceAdapter;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.IndexPlaceVo;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.IndexPlaceParams;
import com.calratro.iot.user.widget.GridSpacingItemDecoration;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

public class IndexPlaceActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImprovedSwipeLayout swipeLayout;
    private n loadMoreHelper;
    private RecyclerView recyclerView;
    private SearchEditText searchEdit;
    private View emptyView;

    /**
     * Holds the loaded places and supplies the page numbers and sizes that loadData requests.
     */
    IndexPlaceAdapter adapter;
    private QueryManager requestRunner;     // 请求执行器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_place);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean isBack) {
        super.setupToolbar(isBack);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);
        emptyView = findViewById(R.id.viewDataNull);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new IndexPlaceAdapter(this);
        a_2 wrapperAdapter  = new a_2(adapter);
        // Two columns, with 10dp spacing converted to pixels for the item decoration.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dp2px(this, 10.0F)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(wrapperAdapter);

        loadMoreHelper = new n(swipeLayout);
        loadMoreHelper.a(new com.calratro.iot.user.activity.index.IndexPlaceRefreshListener(this));
        loadMoreHelper.a(new com.calratro.iot.user.activity.index.IndexPlaceLoadMoreListener(this));

        // Item clicks are registered on the wrapper adapter, not on IndexPlaceAdapter itself.
        wrapperAdapter.a(new com.calratro.iot.user.activity.index.IndexPlaceItemClickListener(this));
        searchEdit.addTextChangedListener(new IndexPlaceSearchWatcher(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_index_place);
        // No direct loadData call is made here; the first page is requested through the swipe
        // layout's auto refresh.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /*
     * 从服务器取数据
     */
    void loadData(LoadDataType loadType) {
        // One callback and one QueryManager are reused. While a request is still running, a new
        // call is dropped, so a load-more that arrives during a refresh is ignored instead of
        // queued.
        if (dataCallback == null) {
            dataCallback = new PlaceDataCallback();
        } else if (requestRunner != null && ! requestRunner.isIdle()) {
            return;
        }

        // The load type is stored on the shared callback before the query, so onResult can tell
        // whether to replace or append the data.
        dataCallback.setLoadType(loadType);
        if (requestRunner == null) requestRunner = new QueryManager(this, dataCallback);

        IndexPlaceParams params;

        // A load-more asks for the adapter's next page at the normal page size. A refresh asks for
        // the refresh page at the refresh page size.
        if (loadType == LoadDataType.LOADMORE) {    // 加载下一页
            params = new IndexPlaceParams(adapter.getNextPage(), adapter.getPageSize());
        } else {
            params = new IndexPlaceParams(adapter.getRefreshPage(), adapter.getRefreshPageSize());
        }

        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // Without a cached user or org id, orgId and name stay unset and the request carries only
        // the paging values. Otherwise it is limited to that org with an empty name.
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
            params.setName("");
        }
        requestRunner.query("https://server.example/odaw/important_parts", params.toString());
    }

    private PlaceDataCallback dataCallback;     // 请求回调

    class PlaceDataCallback implements TaskCallback {
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData data) {
            // On a failed reply the message is shown, a refresh also empties the list, and the
            // helper is given false. The empty view is left untouched on this path.
            if (data.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(data.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clear();
                }
                loadMoreHelper.a(false);
                return;
            }

            List<IndexPlaceVo> fireSystemSummaries = parseJsonList(data.getData(), IndexPlaceVo.class);
            // A null or empty page matters only on a refresh, where it clears the list and shows
            // the empty view. An empty load-more leaves the existing items as they are.
            if (fireSystemSummaries != null && fireSystemSummaries.size() > 0) {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setData(fireSystemSummaries);
                    emptyView.setVisibility(View.GONE);
                } else {
                    adapter.addData(fireSystemSummaries);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            // A full page is taken as a sign that more may follow. With a page size of 10,
            // receiving 10 items passes true and receiving 7 passes false, and a null list also
            // passes false. A refresh compares against the refresh page size, and a load-more
            // against the normal one.
            if (loadType == LoadDataType.REFRESH) {
                if (fireSystemSummaries != null && adapter.getRefreshPageSize() <= fireSystemSummaries.size()) {
                    loadMoreHelper.a(true);       // 还有更多的数据
                } else {
                    loadMoreHelper.a(false);    // 数据全部加载完毕
                }
            } else {
                if (fireSystemSummaries != null && adapter.getPageSize() <= fireSystemSummaries.size()) {
                    loadMoreHelper.a(true);   // 还有更多的数据
                } else {
                    loadMoreHelper.a(false);    // 数据全部加载完毕
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The runner is null if no load was ever started. Otherwise its pending queries are
        // cancelled before the base teardown.
        if (requestRunner != null) {
            requestRunner.cancelAll();
        }
        super.onDestroy();
    }
}
