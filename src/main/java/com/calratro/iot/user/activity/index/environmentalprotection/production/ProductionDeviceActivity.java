/*
 * Shows a paged, searchable list of facilities for the signed-in user's organisation. Refreshes
 * come through onRefresh, from the swipe layout and from PullRefreshListener, and load-more
 * requests come from LoadMoreListener. Both reach loadData, which sets page bounds from the
 * adapter on one reused DeviceLoader and runs it through one GenericManager. DeviceLoader.request
 * queries with those bounds, the organisation id and dataType. handleResult then replaces or
 * extends the adapter rows and shows or hides the empty view, and onFinished reapplies the search
 * text so fresh rows obey the current filter.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.production;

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
import com.calratro.iot.user.activity.index.environmentalprotection.production.adapter.DeviceListAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DevicesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FacilitiesParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;

import java.util.List;

/**
 * <h3>ProductionDeviceActivity</h3>
 * <p>生产设施列表</p>
 */
public class ProductionDeviceActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 下拉刷新
     */
    private ImprovedSwipeLayout swipeLayout;
    /**
     * 搜索
     */
    SearchEditText searchEdit;
    /**
     * 设施列表
     */
    private ListView listView;
    /**
     * 空数据视图
     */
    private View emptyView;
    /**
     * 适配器
     */
    DeviceListAdapter adapter;
    /**
     * 加载更多
     */
    private n loadMore;
    /**
     * 请求任务管理器
     */
    private GenericManager requestTask;
    /**
     * 数据类型：标题为“生产设施”时为 1，否则为 3
     */
    private int dataType = 1;

    /**
     * Created on the first loadData call and reused afterwards; its load type and page bounds are
     * overwritten before each run.
     */
    private DeviceLoader deviceLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comtbar_listview_divh1_search_edit);
        // setupToolbar finds the views and wires every listener, so it must run before initData,
        // which uses swipeLayout.
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean hasBackBtn) {
        super.setupToolbar(hasBackBtn);
        this.swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        this.swipeLayout.setOnRefreshListener(this);
        this.swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        this.emptyView = findViewById(R.id.viewDataNull);
        this.searchEdit = (SearchEditText) findViewById(R.id.edtSearch);
        this.adapter = new DeviceListAdapter(this);
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this));

        // The load-more helper wraps the swipe layout and receives both the pull-refresh and
        // load-more listeners, each of which forwards to this activity.
        loadMore = new n(swipeLayout);
        loadMore.a(new PullRefreshListener(this));
        loadMore.a(new LoadMoreListener(this));

        // Each text change filters the rows already loaded by name; it sends no request.
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        // Only an exact "生产设施" title selects 1; a missing or different title selects 3.
        if("生产设施".equals(title)){
            dataType = 1;
        }else{
            dataType = 3;
        }
        //下拉刷新
        this.swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * A REFRESH asks for the adapter's first page index with its refresh page size; a LOADMORE
     * asks for the next page index with the normal page size.
     */
    void loadData(LoadDataType loadDataType) {
        if (deviceLoader == null) {
            deviceLoader = new DeviceLoader();

        } else if (requestTask != null && !requestTask.isIdle()) {
            return;
        }
        deviceLoader.setLoadType(loadDataType);
        if (loadDataType == LoadDataType.LOADMORE) {
            deviceLoader.setPageStart(adapter.getNextPageIndex());
            deviceLoader.setPageSize(adapter.getPageSize());
        } else {
            deviceLoader.setPageStart(adapter.getFirstPageIndex());
            deviceLoader.setPageSize(adapter.getRefreshPageSize());
        }
        // The manager is created once, bound to the same loader, and executed again on every later
        // call.
        if (requestTask == null) {
            requestTask = new GenericManager<>(deviceLoader);
        }
        requestTask.execute();
    }

    @Override
    public void onDestroy() {
        if (requestTask != null) {
            requestTask.cancelAll();
        }
        super.onDestroy();
    }

    /**
     * Holds the settings loadData writes before each execution, supplies the request through load2
     * and handles the ResData given to onResult.
     */
    class DeviceLoader implements LoadCallback {
        int pageStart;
        int pageSize;
        LoadDataType loadType;

        public DeviceLoader() {
        }

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPageStart(int pageStart) {
            this.pageStart = pageStart;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public Object load2() {
            // 获取数据
            return request();
        }

        /**
         * Sends the page bounds, the cached user's organisation id if there is one, and dataType
         * as an authenticated GET; the ResData is returned whatever its code.
         */
        public ResData request(){
            FacilitiesParams facilitiesParams = new FacilitiesParams(pageStart, pageSize);
            UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            if(userVO != null && userVO.getOrgId() != null){
                facilitiesParams.setOrgId(userVO.getOrgId().toString());
            }
            // dataType is read at request time, so it holds whatever initData chose
            // from the title.
            facilitiesParams.setDataType(dataType+"");
            ResData resData = new HttpUtil().getWithAuth(ProductionDeviceActivity.this,"https://iot-server.example/api/devices/pe",facilitiesParams.toString());
            if(resData.getCode() != ErrorCodes.CODE_CREATED){
                return resData;
            }
            return resData;
        }

        @Override
        public void onResult(Object data) {
            handleResult((ResData) data);
        }

        /**
         * 请求结果处理
         */
        public void handleResult(ResData resData) {
            // Any code other than CODE_CREATED is a failure: the message is shown, a refresh also
            // empties the list, and the helper receives false.
            int code = resData.getCode();
            if(code != ErrorCodes.CODE_CREATED) {
                showToast(resData.getMessage());
                if (this.loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMore.a(false);
                return;
            }
            //列表数据
            List<DevicesVO> dataList = parseJsonList(resData.getData(),DevicesVO.class);
            // Rows change only for a non-empty page; an empty or null page on a refresh clears the
            // list and shows the empty view, but on a load-more it changes nothing.
            if(dataList != null && dataList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (this.loadType == LoadDataType.REFRESH) {
                    adapter.clearAndAppendData(dataList);
                } else {
                    adapter.appendDatas(dataList);
                }
            } else if (this.loadType == LoadDataType.REFRESH) {
                adapter.clearDatas();
                emptyView.setVisibility(View.VISIBLE);
            }
            //加载更多
            if (this.loadType == LoadDataType.REFRESH) {
                if(dataList != null && adapter.getRefreshPageSize() <= dataList.size()) {
                    loadMore.a(true);
                } else {
                    loadMore.a(false);
                }
            } else {
                if(dataList != null && adapter.getPageSize() <= dataList.size()){
                    loadMore.a(true);
                } else {
                    loadMore.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            // A non-blank search text is applied again, because the load replaced or extended the
            // unfiltered rows.
            loadMore.b();
            loadMore.c(true);
            String filterText = searchEdit.getText().toString();
            if(StringUtils.isNotBlank(filterText)){
                adapter.getFilter().filter(filterText);
            }
        }
    }
}
