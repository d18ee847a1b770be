/*
 * Lists electrical circuits page by page, with pull-to-refresh, load-more, a name search box and a
 * sort order that can be toggled. setupToolbar wires the views and adapter listeners, and initData
 * requests the first refresh. Each load goes through loadData, which configures one shared
 * CircuitDataSource with the load type and page and runs it through one reused GenericManager. The
 * data source builds the request from the user's org, the search text and sortOrder, parses the
 * rows and renders them into the adapter. onRefresh switches load-more off and onFinished switches
 * it back on.
 */
package com.calratro.iot.user.activity.index.powersupply;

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
import com.calratro.iot.user.activity.index.powersupply.adapter.ElecCircuitsAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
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

public class ElecCircuitActivity  extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_preview);
        setupToolbar(true);
        initData();
    }
    @Override
    protected void setupToolbar(boolean enableBack) {
        // All view lookup and adapter wiring happens here; onCreate calls this right after
        // setContentView, so the views exist, and before initData, which needs searchEdit and
        // swipeLayout.
        super.setupToolbar(enableBack);

        this.searchEdit = (SearchEditText) this.findViewById(R.id.edtSearch);
        this.swipeLayout = (ImprovedSwipeLayout) this.findViewById(R.id.swipeLayout);

        this.swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        this.swipeLayout.setOnRefreshListener(ElecCircuitActivity.this);
        this.swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.emptyView = this.findViewById(R.id.viewDataNull);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(llm);
        // Separates rows with a 10 dp transparent gap.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(this, 10.0F), ContextCompat.getColor(this, R.color.transparent), true));
        this.adapter = new ElecCircuitsAdapter(0);
        this.recyclerView.setAdapter(this.adapter);
        // The load-more, click, child-click and search listeners each receive this activity.
        this.adapter.setOnLoadMoreListener(new CircuitLoadMoreListener(this), this.recyclerView);
        this.adapter.setOnItemClickListener(new CircuitItemClickListener(this));
        this.adapter.setOnItemChildClickListener(new CircuitItemChildClickListener(this));
        searchEdit.setOnSearchClickListener(new CircuitSearchListener(this));

    }

    /**
     * 设置标题和搜索提示，并开始首次刷新
     */
    private void initData() {
        this.setTitle(R.string.title_menu_smart_elec_circuit);
        searchEdit.setHint("请输入设备名称");
        // The first load is requested through the swipe layout's autoRefresh; onRefresh is the
        // listener registered on that layout.
        this.swipeLayout.autoRefresh();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Requires menu_order to have at least one item; the first item is retitled each time the
        // menu is prepared.
        MenuItem item = menu.getItem(0);
        item.setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_order) {
            // Any value other than ASC switches to ASC, so from the default DESC the first tap
            // gives ASC.
            if ("ASC".equals(sortOrder)) {
                sortOrder = "DESC";
            } else {
                sortOrder = "ASC";
            }
            // fetchCircuits sends the new order with the refresh.
            onRefresh();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh so a page append cannot start alongside it.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }

    void loadData(LoadDataType loadType) {
        // The data source is created on the first load. After that, a request made while the
        // loader is still busy is dropped, e.g. a load-more arriving during a refresh.
        if (dataSource == null) {
            dataSource = new CircuitDataSource();
        } else if (loader != null && !loader.isIdle()) {
            return;
        }
        dataSource.setLoadType(loadType);
        // Load-more asks for the adapter's next page at the normal page size. A refresh restarts
        // from the first page but asks for as many items as are already loaded, e.g. 30 loaded
        // rows are refreshed as one request of 30 from the first page.
        if (loadType == LoadDataType.LOADMORE) {
            dataSource.setPageNum(adapter.nextPage());
            dataSource.setPageSize(adapter.getPageSize());
        } else {
            dataSource.setPageNum(adapter.getFirstPageIndex());
            dataSource.setPageSize(adapter.getLoadedCount());
        }
        // One GenericManager is reused for every load, wrapping the same data source whose fields
        // were just updated.
        if (loader == null) {
            loader = new GenericManager<>(dataSource);
        }
        loader.execute();
    }

    @Override
    public void onDestroy() {
        // Pending loads are cancelled before the activity is torn down.
        if (loader != null) {
            loader.cancelAll();
        }
        super.onDestroy();
    }

    private SearchEditText searchEdit;
    ImprovedSwipeLayout swipeLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    ElecCircuitsAdapter adapter;
    private GenericManager<ResData> loader;
    private CircuitDataSource dataSource;

    private String sortOrder = "DESC";
    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }

    /**
     * Holds the parameters of the current load and serves as the LoadCallback: load2 fetches,
     * onResult renders and onFinished cleans up. As an inner class it reads searchEdit, sortOrder,
     * the adapter and the views of the activity directly.
     */
    class CircuitDataSource implements LoadCallback {

        LoadDataType loadType;

        int pageNum;

        int pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public CircuitDataSource(){}

        @Override
        public Object load2() {
            return fetchCircuits();
        }

        public ResData fetchCircuits(){
            // Uses the page fields set by loadData; the org id is added only when the cached user
            // has one.
            ElecParams params = new ElecParams(pageNum, pageSize);
            UserVO userVO = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (userVO != null && userVO.getOrgId() != null) {
                params.setOrgId(userVO.getOrgId().toString());
            }
            // The search text is read at fetch time, so a refresh or load-more always uses what is
            // currently typed.
            params.setName(searchEdit.getText().toString());
            params.setType("hl");
            params.setSort(sortOrder);
            ResData resData = HttpUtil.getWithAuth(ElecCircuitActivity.this, "https://server.example/api/ipsw_devices", params.toString());
            // Only CODE_CREATED counts as success; any other response is returned unchanged so
            // renderResult can show its message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                return resData;
            }
            List<ElecTransformerVO> list = parseJsonList(resData.getData(), ElecTransformerVO.class);
            // The parsed list reaches renderResult inside a new ResData through setTransSparams,
            // keeping the original code and message.
            ResData parsed = new ResData(resData.getCode(), resData.getMessage());
            parsed.setTransSparams(list);
            return parsed;
        }

        @Override
        public void onResult(Object data) {
            renderResult((ResData) data);
        }

        public void renderResult(ResData resData){
            // On failure the message is toasted, a refresh also clears the list, and every failure
            // marks load-more as failed.
            if (resData.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List<ElecTransformerVO> list = resData.getTransSparams();
            // Non-empty results hide the empty view and replace the rows on refresh or append them
            // on load-more. An empty refresh clears the list and shows the empty view; an empty
            // load-more changes no rows.
            if (list != null && list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            } else {
                if (loadType == LoadDataType.REFRESH) {
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            //判断是否还可以加载更多
            if (loadType == LoadDataType.REFRESH) {
                // A refresh allows further loading when it returned at least as many rows as the
                // adapter holds. A load-more allows it only when a full page came back, e.g. page
                // size 10 with 7 rows returned ends loading.
                if (list != null && adapter.getLoadedCount() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    // 上拉加载完成
                    adapter.loadMoreEnd();
                }
            } else {
                if (list != null && adapter.getPageSize() <= list.size()) {
                    adapter.loadMoreComplete();
                } else {
                    // 上拉加载完成
                    adapter.loadMoreEnd();
                }
            }
        }

        @Override
        public void onFinished() {
            // Turns load-more back on after onRefresh switched it off.
            adapter.setEnableLoadMore(true);
            // 隐藏swipeRefresh的进度指示器
            swipeLayout.setRefreshing(false);
        }
    }
}
