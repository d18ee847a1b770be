/*
 * Lists the important parts of the user's organisation, with pull-to-refresh, load-more paging and
 * a search box. Both gestures call loadData, which sets the paging on one reused
 * ImportantPartLoader and runs it through one reused GenericManager. The loader fetches a page for
 * the cached org and then fills or extends the adapter. After every load it re-applies the current
 * search text as a filter. While a task is still busy, loadData ignores new requests.
 */
package com.calratro.iot.user.activity.index;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.adapter.ImportantPartAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ImportantPartVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.PaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * <p>
 * <body>
 * 要害部位列表
 * </body>
 */
public class ImportantPartActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible like the adapter, so the listeners and watcher built in setupToolbar can use
     * them.
     */
    SearchEditText searchEdit;
    ImportantPartAdapter adapter;

    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    /**
     * Built around swipeLayout in setupToolbar and driven from the loader's onResult and
     * onFinished.
     */
    private n loadMore;
    private View emptyView;
    private ImportantPartLoader loader;
    private GenericManager loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divnull_h10_search_edit);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasToolbar) {
        super.setupToolbar(hasToolbar);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        searchEdit = (SearchEditText) findViewById(R.id.edtSearch);

        emptyView = findViewById(R.id.viewDataNull);
        adapter = new ImportantPartAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ImportantPartItemClickListener(this));

        loadMore = new n(swipeLayout);
        // The refresh listener and load-more listener are both handed to loadMore, and the swipe
        // layout also calls onRefresh directly.
        loadMore.a(new ImportantPartRefreshListener(this));
        loadMore.a(new ImportantPartLoadMoreListener(this));

        searchEdit.addTextChangedListener(new ImportantPartSearchWatcher(this));
    }

    private void initData() {
        setTitle(R.string.title_menu_smart_fire_buwei);
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * The first call only creates the loader. Every later call returns at once while the previous
     * task is not idle, so a refresh issued during a load-more is dropped and not queued.
     */
    void loadData(LoadDataType type) {
        if (loader == null) {
            loader = new ImportantPartLoader();
        } else {
            if (loadTask != null && !loadTask.isIdle()) {
                return;
            }
        }
        loader.setLoadType(type);
        // Paging values come from the adapter. LOADMORE continues from where the adapter's rows
        // end, while any other type reloads from the refresh offset.
        if (type == LoadDataType.LOADMORE) {
            loader.setOffset(adapter.getLoadMoreOffset());
            loader.setLimit(adapter.getLoadMoreLimit());
        } else {
            loader.setOffset(adapter.getRefreshOffset());
            loader.setLimit(adapter.getRefreshLimit());
        }
        // The task is built once around the same loader, so the fields set above decide what each
        // execute fetches.
        if (loadTask == null) {
            loadTask = new GenericManager<>(loader);
        }
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding loads before the base class tears down the activity, so onResult
        // does not touch destroyed views.
        if (loadTask != null) {
            loadTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Holds the parameters of the next page request. loadData overwrites them before each run, and
     * onResult reads loadType to decide between replacing and appending rows.
     */
    class ImportantPartLoader implements LoadCallback<ResData> {
        LoadDataType loadType;
        int offset;
        int limit;

        public ImportantPartLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        @Override
        public ResData load2() {
            PaginationParams params = new PaginationParams(offset, limit);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            // Without a cached user or org id, the request is sent with paging only and no org
            // filter.
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            HttpUtil httpUtil = new HttpUtil();
            ResData res = HttpUtil.getWithAuth(ImportantPartActivity.this, "https://iot.example/api/important_parts", params.toString());
            // A code other than CODE_CREATED is passed through unchanged, so onResult can show the
            // server's message.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                return res;
            }
            List<ImportantPartVO> vos = parseJsonList(res.getData(), ImportantPartVO.class);
            if (vos != null && vos.size() > 0) {
                for (ImportantPartVO vo : vos) {
                    // buildPinyin runs on every parsed item before the list reaches the adapter.
                    vo.buildPinyin();
                }
            }
            // The reply keeps only the code and message, and carries the parsed list in place of
            // the raw body.
            ResData resData = new ResData(res.getCode(), res.getMessage());
            resData.setTransSparams(vos);
            return resData;
        }

        @Override
        public void onResult(ResData result) {
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                // On failure, a refresh empties the list, while a failed load-more keeps the rows
                // already shown.
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMore.a(false);
                return;
            }
            List vos = result.getTransSparams();
            if (vos != null && vos.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(vos);
                } else {
                    adapter.appendDatas(vos);
                }
            } else if (loadType == LoadDataType.REFRESH) {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }
            if (loadType == LoadDataType.REFRESH) {
                // A page shorter than its limit counts as the last one. With a limit of 10, 7 rows
                // call a(false) and 10 rows call a(true). A null list also calls a(false).
                if (vos == null || adapter.getRefreshLimit() > vos.size()) {
                    loadMore.a(false);
                } else {
                    loadMore.a(true);
                }
            } else {
                if (vos == null || adapter.getLoadMoreLimit() > vos.size()) {
                    loadMore.a(false);
                } else {
                    loadMore.a(true);
                }
            }
        }

        @Override
        public void onFinished() {
            loadMore.b();
            loadMore.c(true);
            // The search text is applied again after every load, so rows that just arrived obey
            // the current filter. Blank text leaves the list unfiltered.
            String search = searchEdit.getText().toString();
            if (StringUtils.isNotBlank(search)) {
                adapter.getFilter().filter(search);
            }
        }
    }
}
