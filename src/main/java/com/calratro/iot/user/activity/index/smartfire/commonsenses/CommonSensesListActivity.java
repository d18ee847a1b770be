/*
 * Lists items from the common_senses endpoint page by page, with swipe-to-refresh and load-more.
 * setupToolbar binds the swipe layout, the list and its adapter, and a SwipeRefreshHelper; the
 * helper's refresh and load-more listeners both end in loadData. loadData sets up one reused
 * DataLoader with a load type and page numbers taken from the adapter, then runs it through one
 * GenericManager. DataLoader.load sends the HTTP request and picks a thumbnail URL for each item.
 * onResult updates the adapter, the empty view and the load-more switch on the helper. onDestroy
 * cancels the manager.
 */
package com.calratro.iot.user.activity.index.smartfire.commonsenses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.adapter.CommonSenseAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.TextFormatUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CommonSenseVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

/**
* @Description : 业务常识
*/
public class CommonSensesListActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    // 关联View
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;
    private View emptyView;

    private SwipeRefreshHelper loadMoreHelper;
    private CommonSenseAdapter adapter;
    // 任务
    private GenericManager loader;
    /**
     * Created on the first loadData and reused after that, so its fields always hold the settings
     * of the latest request.
     */
    private DataLoader dataLoader;



    /* ==================================================
     * Activity Life Cycle
     * ================================================== */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // setupToolbar binds swipeLayout, which initData then uses, so this order has
        // to stay.
        setContentView(R.layout.activity_comtbar_listview_divnull_h10);
        setupToolbar(true);
        initData();
    }

    @Override
    protected void setupToolbar(boolean immersive) {
        super.setupToolbar(immersive);

        swipeLayout = (ImprovedSwipeLayout)findViewById(R.id.swipeLayout);
        // The swipe gesture calls onRefresh here, and RefreshListener forwards the helper's
        // refresh to the same onRefresh, so both paths run loadData(REFRESH).
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        emptyView = findViewById(R.id.viewDataNull);
        // The adapter must exist before any load, because loadData reads the page number and page
        // size from it.
        adapter = new CommonSenseAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new RefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("key_title")){
            setTitle(intent.getStringExtra("key_title"));
        }else {
            setTitle(R.string.list_item_smart_fire_yewuchangshi);
        }
        swipeLayout.showRefreshIndicator();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * On the first call, dataLoader is created and the busy check is skipped. Later calls return
     * at once while the manager is not idle, so a refresh or load-more started during a running
     * load is dropped, not queued.
     */
    void loadData(LoadDataType loadType) {
        if (dataLoader == null) {
            dataLoader = new DataLoader();
        } else if (loader != null && !loader.isIdle()) {
            return;
        }
        dataLoader.setLoadType(loadType);

        // Load-more uses the adapter's next page with the normal page size. Refresh uses the
        // refresh page with the refresh page size. onResult compares against the matching size.
        if (loadType == LoadDataType.LOADMORE) {
            dataLoader.setPage(adapter.getNextPage());
            dataLoader.setPageSize(adapter.getPageSize());
        }else{
            dataLoader.setPage(adapter.getRefreshPage());
            dataLoader.setPageSize(adapter.getRefreshPageSize());
        }

        // One manager wraps the single dataLoader, and every load calls execute on that same
        // instance.
        if (loader == null){
            loader = new GenericManager<>(dataLoader);
        }
        loader.execute();
    }

    class DataLoader implements LoadCallback<ResData> {
        LoadDataType loadType;
        int page, pageSize;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        @Override
        public ResData load() {
            // The query carries the page, the page size, the user's orgId when a cached user with
            // an org is present, and the data state code "3".
            StatePaginationParams data = new StatePaginationParams(page, pageSize);
            // 用户所在组织机构
            UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            if (user != null && user.getOrgId() != null){
                data.setOrgId(user.getOrgId().toString());
            }
            data.setDataStateCode("3");

            new HttpUtil();
            ResData resData = HttpUtil.getWithAuth(CommonSensesListActivity.this, "https://iot-service.example/api/common_senses", data.toString());
            // Any code other than CODE_CREATED is returned unchanged, so onResult can show its
            // message.
            if (resData.getCode() != ErrorCodes.CODE_CREATED){
                return resData;
            }

            // For each parsed item, the first image URL found in its content is stored as
            // imageUrl. The adapter then shows it as the row thumbnail. Items whose content has no
            // image keep imageUrl unset.
            List<CommonSenseVO> list = parseJsonList(resData.getData(), CommonSenseVO.class);
            if (list != null && list.size() > 0){
                for (CommonSenseVO m: list){
                    List<String> imageUrls = TextFormatUtils.getImageUrls(m.getContent());
                    if (imageUrls != null && imageUrls.size() > 0){
                        m.setImageUrl(imageUrls.get(0));
                    }
                }
            }

            // The returned ResData carries only the code, the message and the parsed list (in
            // transSparams), not the raw data.
            ResData res = new ResData(resData.getCode(), resData.getMessage());
            res.setTransSparams(list);
            return res;
        }

        @Override
        public void onResult(ResData result) {
            // On failure, a refresh empties the adapter while a load-more keeps the rows already
            // shown. Either way the helper gets a(false), and the empty view is left as it was.
            if (result.getCode() != ErrorCodes.CODE_CREATED){
                showToast(result.getMessage());
                if (loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            }
            // 处理结果
            List<CommonSenseVO> list = (List<CommonSenseVO>)result.getTransSparams();
            if (list != null && list.size() > 0){
                emptyView.setVisibility(View.GONE);
                if (loadType == LoadDataType.REFRESH){
                    // 刷新数据
                    adapter.clearAndAppendData(list);
                }else{// 加载更多
                    adapter.appendDatas(list);
                }
            }else{
                // An empty refresh clears the rows and shows the empty view. An empty load-more
                // leaves the list untouched.
                if (loadType == LoadDataType.REFRESH){
                    adapter.clearDatas();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // 设置加载更多状态
            if (loadType == LoadDataType.REFRESH){
                if (list != null && adapter.getRefreshPageSize() <= list.size()) {//表示还有下一页数据，就把Loadmore开关打开，否则就是关闭
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }else {// 加载更多
                if (list != null && adapter.getPageSize() <= list.size()) {//表示还有下一页数据，就把Loadmore开关打开，否则就是关闭
                    loadMoreHelper.a(true);
                } else {
                    loadMoreHelper.a(false);
                }
            }
        }

        @Override
        public void onFinished() {
            // Called with no condition on the result: b() and then c(true) on the helper.
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

    @Override
    protected void onDestroy() {
        // loader is still null when no load has ever run, hence the check before cancelAll.
        if (loader != null){
            loader.cancelAll();
        }
        super.onDestroy();
    }
}
