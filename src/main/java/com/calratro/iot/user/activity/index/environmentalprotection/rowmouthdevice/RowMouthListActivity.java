/*
 * Lists the outlets of the signed-in user's organization page by page, with pull-to-refresh,
 * load-more and a live text filter. setupToolbar wires the views and hands refresh, load-more,
 * search and item-click events to small listener classes that call back into this activity.
 * loadData sets one reused RowMouthLoader to the requested page and runs it through one reused
 * GenericManager. The loader sends the HTTP request, and its onResult replaces or appends adapter
 * rows and decides whether more pages may be loaded. Its onFinished reapplies the search keyword.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.environmentalprotection.rowmouthdevice.list.OutletListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.OutletsVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * 排口列表
 */
public class RowMouthListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once around the loader; its idle state is what keeps loads from overlapping.
     */
    private GenericManager loadTask;
    /**
     * A single loader whose page fields are overwritten on every load, which is why a new load
     * must wait for the previous one.
     */
    private RowMouthLoader loader;
    private ImprovedSwipeLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    /**
     * Package-private so the item click listener can hide the keyboard from it; the adapter below
     * is shared the same way with the search watcher.
     */
    SearchEditText searchEdit;
    OutletListAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh1_search_edit);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean addBackButton) {
        super.setupToolbar(addBackButton);
        refreshLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = findViewById(R.id.viewDataNull);

        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);
        adapter = new OutletListAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RowMouthItemClickListener(this));

        // Both helper listeners route back into loadData, one through onRefresh with REFRESH and
        // one with LOADMORE.
        loadMoreHelper = new SwipeRefreshHelper(refreshLayout);
        loadMoreHelper.a(new RowMouthRefreshListener(this));
        loadMoreHelper.a(new RowMouthLoadMoreListener(this));

        searchEdit.addTextChangedListener(new RowMouthSearchWatcher(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_environmental_protection_paikouguangli);
        // Only the refresh indicator is shown here; loadData is not called directly.
        refreshLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call creates the loader and skips the busy check. Later calls return at once while
     * the previous task is not idle, so a refresh during a pending load-more is dropped.
     */
    void loadData(LoadDataType loadDataType) {
        if (null == loader) {
            loader = new RowMouthLoader();
        } else if (null != loadTask && !loadTask.isIdle()) {
            return;
        }
        loader.setLoadType(loadDataType);
        // Load-more asks for the adapter's next page index with the normal page size, while
        // refresh starts from the first page index with the refresh page size.
        if (LoadDataType.LOADMORE == loadDataType) {
            loader.setPage(adapter.getNextPageIndex());
            loader.setPageSize(adapter.getPageSize());
        } else {
            loader.setPage(adapter.getFirstPageIndex());
            loader.setPageSize(adapter.getRefreshPageSize());
        }

        // Because the task wraps the same loader object, the page settings just written apply to
        // this execution.
        if (null == loadTask) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    class RowMouthLoader implements LoadCallback<ResData> {

        LoadDataType loadType;
        int page, pageSize;

        public RowMouthLoader() {
        }

        public void setLoadType(LoadDataType v) {
            this.loadType = v;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load2() {
            return request();
        }

        public ResData request() {
            // Page and size come from loadData; the organization id is added only when the cached
            // user has one, otherwise the request goes without it.
            FacilitiesParams params = new FacilitiesParams(page, pageSize);
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (null != user && null != user.getOrgId()) {
                params.setOrgId(user.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = httpUtil.getWithAuth(RowMouthListActivity.this, "https://platform.example/api/outlets", params.toString());
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            return res;
        }

        @Override
        public void onResult(ResData res) {
            handleResult(res);
        }

        /**
         * On failure it shows the message and clears rows only for a refresh, then passes false to
         * the load-more helper. On success a non-empty list hides the empty view and replaces rows
         * on refresh or appends them on load-more. An empty list clears rows and shows the empty
         * view only on refresh.
         */
        public void handleResult(ResData res) {
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            List<OutletsVO> dataList = parseJsonList(res.getData(), OutletsVO.class);
            if (null != dataList && dataList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(dataList);
                } else {
                    adapter.appendDatas(dataList);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // The helper receives true only when a full page came back. For example, with a
            // refresh page size of 20, 20 rows give true and 12 rows give false, as does a null
            // list.
            if (loadType == LoadDataType.REFRESH) {
                if (null != dataList && adapter.getRefreshPageSize() <= dataList.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            } else {
                if (null != dataList && adapter.getPageSize() <= dataList.size()) {
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
            // check search content
            String keyword = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(keyword)) {
                adapter.getFilter().filter(keyword);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The pending task is cancelled before the base class tears down the screen.
        if (null != loadTask) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
}
