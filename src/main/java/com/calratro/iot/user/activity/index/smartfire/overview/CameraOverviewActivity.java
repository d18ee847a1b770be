/*
 * Shows a paged, searchable, sortable list of camera monitors for the logged-in user's
 * organisation. A swipe refresh or a sort change calls onRefresh, which goes through loadData.
 * loadData configures one reused CameraOverviewLoader and runs it through one GenericManager. The
 * loader builds the request from the current search text, the sort order and the user's org id,
 * and handleResult then replaces or appends the adapter's data and sets its load-more state. Only
 * one load runs at a time, and a call made while the task is busy is dropped.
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
import android.widget.LinearLayout;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireCameraOverviewAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.util.List;

public class CameraOverviewActivity extends BaseCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener{
    
    private SearchEditText searchEdit;
    
    ImprovedSwipeLayout swipeLayout;
    
    private RecyclerView recyclerView;
    private View emptyView;
    FireCameraOverviewAdapter adapter;
    
    private GenericManager<ResData> loadTask;
    
    private CameraOverviewLoader loader;
    
    /**
     * Sort direction sent with every request; it starts at DESC and is flipped by the order menu
     * item.
     */
    private String sortOrder = "DESC";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_preview);
        
        setupToolbar(true);
        // initData must follow setupToolbar, because it uses swipeLayout, which setupToolbar
        // assigns.
        initData();
    }

    @Override
    protected void setupToolbar(boolean canBack) {
        super.setupToolbar(canBack);
        searchEdit = findViewById(R.id.edtSearch);
        
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue,R.color.nred,R.color.green);
        
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.viewDataNull);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
        		LinearLayout.VERTICAL, DensityUtils.dpToPx(this, 10.0F),
        		ContextCompat.getColor(this, R.color.transparent), true));
        
        adapter = new FireCameraOverviewAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new CameraOverviewLoadMoreListener(this),recyclerView);
        adapter.setOnItemChildClickListener(new CameraOverviewItemClickListener(this));
        searchEdit.setOnSearchClickListener(new CameraOverviewSearchListener(this));
    }
    
    private void initData() {
        setTitle(R.string.title_menu_smart_fire_overview_visualization);
        swipeLayout.showRefreshIndicator();
    }
    
    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu from getMenuResId has at least one item; the first one is retitled as
        // the sort action.
        MenuItem item = menu.getItem(0);
        item.setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_order){
            // Any value other than ASC becomes ASC, so the first tap switches from the initial
            // DESC to ASC; the list is then reloaded from the first page in the new order.
            if("ASC".equals(sortOrder)){
                sortOrder = "DESC";
            }else{
                sortOrder = "ASC";
            }
            onRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onRefresh() {
        // Load-more is switched off for the refresh and switched back on in the loader's
        // onFinished.
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }
    
    @SuppressWarnings("unchecked")
	void loadData(LoadDataType loadType){
        // The first call only creates the loader; later calls return early while the task is still
        // running, so a refresh or load-more asked for during a load is dropped, not queued.
        if(loader ==null){
            loader = new CameraOverviewLoader();
        }else{
            if(loadTask!=null&&!loadTask.isIdle()){
                return;
            }
        }
        loader.setLoadType(loadType);
        if(loadType==LoadDataType.LOADMORE){
            // Load-more asks for the adapter's next page at its normal page size.
            loader.setPage(adapter.nextPage());
            loader.setPageSize(adapter.getPageSize());
        }else{
            // A refresh re-requests everything shown so far as one first page: if the adapter
            // reports 30 loaded items, the request is the first page with a page size of 30, so
            // the list keeps its length after reloading.
            loader.setPage(adapter.getFirstPageIndex());
            loader.setPageSize(adapter.getLoadedCount());
        }
        // The manager is created once around the reused loader, so each execute uses whatever
        // type, page and size were just set on it.
        if(loadTask==null){
            loadTask = new GenericManager<ResData>(loader);
        }
        loadTask.execute();
    }
    
    @Override
    public void onDestroy() {
        // Cancels any pending load before the activity is torn down.
        if(loadTask!=null){
            loadTask.cancelAll();
        }
        super.onDestroy();
    }
    
    /**
     * 异步加载数据
     */
    class CameraOverviewLoader implements LoadCallback{
        /**
         * Set by loadData before each run and read both when the request is built and when the
         * result is applied.
         */
        LoadDataType loadType;
        int page;
        int pageSize;
        
        public CameraOverviewLoader() {}
        
        public void setLoadType(LoadDataType type){
            this.loadType = type;
        }
        
        public void setPage(int page){
            this.page = page;
        }
        
        public void setPageSize(int pageSize){
            this.pageSize = pageSize;
        }
        
        @Override
        public void onFinished() {
            // Restores load-more and hides the refresh spinner once a load is over.
            adapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        }
        
        @Override
        public void onResult(Object object) {
            ResData resData = (ResData) object;
            handleResult(resData);
        }
        
        @Override
        public Object load2() {
            return fetchCameras();
        }
        
        public ResData fetchCameras(){
            FireOverviewParams params = new FireOverviewParams(page,pageSize);
            //默认取当前登录人的机构
            final UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            // The org id is sent only when a cached user with an org id exists; otherwise the
            // request carries no org filter.
            if(userVO!=null && userVO.getOrgId()!= null){
                params.setOrgId(userVO.getOrgId().toString());
            }
            
            // Search text and sort order are read when the request is built, so edits made after a
            // load starts only affect the next load.
            params.setName(searchEdit.getText().toString());
            params.setType("camera");
            params.setSort(sortOrder);
            final String url = "https://iot.example/api/homes/depType/list";
            ResData resData = HttpUtil.getWithAuth(CameraOverviewActivity.this,url,params.toString());
            // Any code other than CODE_CREATED is returned unchanged for handleResult to report.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED){
                return resData;
            }
            String data = resData.getData();
            List<CameraMonitorVO> fireOverviewVOs = parseJsonList(data,CameraMonitorVO.class);
            // On success the raw JSON is replaced by a new ResData that carries the parsed camera
            // list.
            resData = new ResData(resData.getCode(),resData.getMessage());
            resData.setTransSparams(fireOverviewVOs);
            return resData;
        }
        
        @SuppressWarnings("unchecked")
        public void handleResult(ResData resData){
            // On failure the message is shown, a refresh also clears the list, and the adapter is
            // told that the load failed.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED){
                showToast(resData.getMessage());
                if(loadType==LoadDataType.REFRESH){
                    adapter.setNewData(null);
                }
                adapter.loadMoreFail();
                return;
            }
            List<CameraMonitorVO> cameraMonitorVOs = resData.getTransSparams();
            if(cameraMonitorVOs!=null&&cameraMonitorVOs.size()>0){
                emptyView.setVisibility(View.GONE);
                if(loadType==LoadDataType.REFRESH){
                    adapter.setNewData(cameraMonitorVOs);
                }else{
                    adapter.addData(cameraMonitorVOs);
                }
            }else{
                // An empty load-more page leaves the existing rows and the empty view as they are;
                // only an empty refresh clears the list and shows the empty view.
                if(loadType==LoadDataType.REFRESH){
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // A short response ends paging. On a refresh the list size is compared with the
            // adapter's loaded count, read after the new data is set; on a load-more it is
            // compared with the page size. For example, with a page size of 10, a load-more that
            // returns 7 rows ends paging, while 10 rows leaves more to load.
            if(loadType==LoadDataType.REFRESH){
                if(cameraMonitorVOs ==null || adapter.getLoadedCount() > cameraMonitorVOs.size()){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }else{
                if(cameraMonitorVOs ==null || adapter.getPageSize() > cameraMonitorVOs.size()){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }
        }
    }
	
}
