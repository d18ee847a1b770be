/*
 * Shows a paged, searchable, sortable list of fire-system overviews, where the kind of system
 * comes from the intent's extra_type and is sent as a systemForms filter. Refresh and sort changes
 * go through onRefresh and loadData, which reconfigures one reused FireOverviewLoader and runs it
 * through one GenericManager. handleResult then replaces or appends the adapter's data and sets
 * its load-more state. openItemDetail fetches a single device through a second loader and task and
 * opens its archives screen. The two tasks run independently, and both are cancelled in onDestroy.
 */
package com.calratro.iot.user.activity.index.smartfire.overview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.deviceinspect.DeviceArchivesGridActivity;
import com.calratro.iot.user.activity.index.smartfire.overview.adapter.FireOverviewAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceVO;
import com.calratro.iot.user.vo.FireOverviewVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.enums.FireOverviewType;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.FireOverviewParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.widget.SearchEditText;
import com.calratro.iot.user.widget.decoration.DividerItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：通用的消防综合预览图
 */
public class CommOverviewActivity extends BaseCompatActivity
	implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener{
	/**
	 * Made visible only for the water overview, where a tap opens the system form menu.
	 */
	TextView systemFormButton;
	
	private SearchEditText searchEdit;
	
	ImprovedSwipeLayout swipeLayout;
	
	private RecyclerView recyclerView;
	private View emptyView;
	private com.chanven.lib.cptr.loadmore.n loadMoreHelper;
	FireOverviewAdapter adapter;
	
	private GenericManager<ResData> loadTask;
	//机构综合预览图数据加载器
	private FireOverviewLoader overviewLoader;
	
	/**
	 * Overview kind read from the extra_type intent extra, or 0 when the extra is absent; it picks
	 * both the title and the systemForms filter.
	 */
	private int overviewType;
	
	private com.example.zhouwei.library.b popMenu;
	/**
	 * Entries of the system form menu, filled in initData with the first entry selected.
	 */
	private List<PopMenuVO> popMenuItems;
	private PopMenuWindow typeMenu;
	
	private GenericManager<ResData> archiveLoadTask;
	private DeviceArchivesLoader archiveLoader;
	
	private String sortOrder = "DESC";
	
	/**
	 * System form filter for the water overview: 1 sends form 2 only, 2 sends form 4 only, and any
	 * other value, including the initial 0, sends both.
	 */
	int formFilter = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_fire_preview);
        
        setupToolbar(true);
        initData();
    }
    
    @Override
    protected void setupToolbar(boolean canBack) {
        super.setupToolbar(canBack);
		systemFormButton = findViewById(R.id.tvSystemForm);
		systemFormButton.setOnClickListener(this);
        searchEdit = findViewById(R.id.edtSearch);
		swipeLayout = findViewById(R.id.swipeLayout);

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
        
        adapter = new FireOverviewAdapter(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new CommOverviewLoadMoreListener(this),recyclerView);
        adapter.setOnItemChildClickListener(new CommOverviewItemClickListener(this));
        searchEdit.setOnSearchClickListener(new CommOverviewSearchListener(this));
    }
    
    private void initData() {
        setTitle(R.string.list_item_alarm_archives_check_record);
        if(popMenuItems == null){
        	popMenuItems = new ArrayList<>();
        }
        popMenuItems.add(new PopMenuVO("全部", true));
        popMenuItems.add(new PopMenuVO("消防给水及消火栓系统", false));

		popMenuItems.add(new PopMenuVO("自动喷火灭火系统", false));
	
		systemFormButton.setText("系统形式");

			Intent intent = getIntent();
			// If the extra exists but is not an int, getIntExtra returns the ELEC value; without
			// the extra, overviewType keeps its default of 0.
			if (intent.hasExtra("extra_type")) {
				
				overviewType = intent.getIntExtra("extra_type",
					FireOverviewType.ELEC.getTypeInt());
			}

			// When no overview kind matches, the title set at the top of this method stays in
			// place.
			if (overviewType == FireOverviewType.ELEC.getTypeInt()) {
				setTitle(R.string.title_menu_smart_fire_overview_elec);
			} else if (overviewType == FireOverviewType.WATER.getTypeInt()) {
				setTitle(R.string.title_menu_smart_fire_overview_water);
				systemFormButton.setVisibility(View.VISIBLE);

			} else if (overviewType == FireOverviewType.DETECTOR.getTypeInt()) {
				setTitle(R.string.title_menu_smart_fire_overview_detector);
			} else if (overviewType == FireOverviewType.VISUALIZATION
					.getTypeInt()) {
				setTitle(R.string.title_menu_smart_fire_overview_visualization);
			} else if (overviewType == FireOverviewType.AIR_SWITCH.getTypeInt()) {
				setTitle(R.string.title_menu_smart_fire_overview_air_switch);
			}
		
        swipeLayout.showRefreshIndicator();
    }
    
    @Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tvSystemForm:
				showSystemFormMenu(systemFormButton);
				break;
		}
	}
    
    @Override
    protected int getMenuResId() {
        return R.menu.menu_order;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.getItem(0);
        item.setTitle("排序");
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_order){
            // Any value other than ASC becomes ASC, so the first tap moves from the initial DESC
            // to ASC before the list reloads.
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
    
    private void showSystemFormMenu(View anchor) {
        // The popup is built once, with the anchor passed on that first call, and reused after
        // that; a new menu listener is set on every call.
        if (typeMenu == null) {
            typeMenu = new PopMenuWindow(this, popMenuItems,anchor);
        }
        typeMenu.setOnMenuItemClickListener(new CommOverviewMenuListener(this));
        typeMenu.dismiss();
    }
    
    @Override
    public void onRefresh() {
        //重新执行加载数据任务
        adapter.setEnableLoadMore(false);
        loadData(LoadDataType.REFRESH);
    }
    
    @SuppressWarnings("unchecked")
	void loadData(LoadDataType loadType){
        // The first call only creates the loader, because no task exists yet whose state could be
        // checked.
        if(overviewLoader ==null){
            overviewLoader = new FireOverviewLoader();
        }else{
            // Only one overview load runs at a time. A load-more made while one is running is
            // dropped; a refresh (a new filter, search or sort) cancels it and starts again.
            if(loadTask!=null&&!loadTask.isIdle()){
                if(loadType!=LoadDataType.REFRESH){
                    return;
                }
                loadTask.cancelAll();
            }
        }
        overviewLoader.setLoadType(loadType);
        if(loadType==LoadDataType.LOADMORE){
            // Load-more requests the adapter's next page at its normal page size.
            overviewLoader.setPage(adapter.nextPage());
            overviewLoader.setPageSize(adapter.getPageSize());
        }else{
            // A refresh reloads everything shown so far as one first page: if the adapter reports
            // 20 loaded items, the request is the first page with a size of 20.
            overviewLoader.setPage(adapter.getFirstPageIndex());
            overviewLoader.setPageSize(adapter.getLoadedCount());
        }
        // The manager wraps the reused loader and is created once, so each execute uses the type,
        // page and size just set.
        if(loadTask==null){
            loadTask = new GenericManager<ResData>(overviewLoader);
        }
        loadTask.execute();
    }
    
    @SuppressWarnings("unchecked")
	void openItemDetail(final String deviceId){
        // Device lookups allow one running task at a time, and any call made while one is running
        // is dropped, whatever its device id.
        if(archiveLoader==null){
        	archiveLoader = new DeviceArchivesLoader();
        }else{
            if( archiveLoadTask!=null&&!archiveLoadTask.isIdle()){
                return;
            }
        }
        // The id is stored on the shared loader and read when the request URL is built.
        archiveLoader.setDeviceId(deviceId);
        if(archiveLoadTask==null){
        	archiveLoadTask = new GenericManager<ResData>(archiveLoader);
        }
        archiveLoadTask.execute();
    }
    
	@Override
    public void onDestroy() {
        // Both the overview task and the device lookup task are cancelled before the activity is
        // torn down.
        if(loadTask!=null){
            loadTask.cancelAll();
        }
        if(archiveLoadTask!=null){
        	archiveLoadTask.cancelAll();
        }
        super.onDestroy();
    }
	
	/**
     * 异步加载数据
     */
    class FireOverviewLoader implements LoadCallback{
        /**
         * Set by loadData before each run and read both when the request is built and when the
         * result is applied.
         */
        LoadDataType loadType;
        int page;
        int pageSize;
		
		public FireOverviewLoader() {}
		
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
            // Restores load-more and hides the refresh spinner once an overview load is over.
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
            return fetchOverviews();
        }
        
        public ResData fetchOverviews(){
            FireOverviewParams params = new FireOverviewParams(page, pageSize);
            //默认取当前登录人的机构
            final UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
            UserVO userVO = userCache.getUser();
            // The org id is sent only when a cached user with an org id exists; otherwise the
            // request has no org filter.
            if(userVO!=null && userVO.getOrgId()!= null){
                params.setOrgId(userVO.getOrgId().toString());
            }
            
            // The search text is sent as the device name, read when the request is built, and the
            // type is always systemForms.
            params.setDeviceName(searchEdit.getText().toString());
            params.setType( "systemForms");
            params.setSort(sortOrder);
			// systemForms depends on overviewType: ELEC sends 15,8,16, WATER depends on
			// formFilter, DETECTOR sends 28 and AIR_SWITCH sends 22; VISUALIZATION or an unmatched
			// type sends no systemForms value.
			if (overviewType == FireOverviewType.ELEC.getTypeInt()) {
				params.setSystemForms("15,8,16");

			} else if (overviewType == FireOverviewType.WATER.getTypeInt()) {
				if(formFilter == 1){
					params.setSystemForms("2");
				}else if(formFilter ==2){
					params.setSystemForms("4");
				}else{
					params.setSystemForms("2,4");
				}
			} else if (overviewType == FireOverviewType.DETECTOR.getTypeInt()) {
				params.setSystemForms("28");
			} else if (overviewType == FireOverviewType.AIR_SWITCH.getTypeInt()) {
				params.setSystemForms("22");
			} 
			
            final String url = "https://iot.example/api/homes/depType/list";
			
			
            ResData resData = HttpUtil.getWithAuth(CommOverviewActivity.this,url,params.toString());
            // Any code other than CODE_CREATED is returned unchanged for handleResult to report.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED){
                return resData;
            }
            String data = resData.getData();
            List<FireOverviewVO> fireOverviewVOs = parseJsonList(data,FireOverviewVO.class);
            // On success the raw JSON is replaced by a new ResData that carries the parsed
            // overview list.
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
            List<FireOverviewVO> fireOverviewVOs = resData.getTransSparams();
            if(fireOverviewVOs!=null&&fireOverviewVOs.size()>0){
                emptyView.setVisibility(View.GONE);
                if(loadType==LoadDataType.REFRESH){
                    adapter.setNewData(fireOverviewVOs);
                }else{
                    adapter.addData(fireOverviewVOs);
                }
            }else{
                // An empty load-more page leaves the existing rows in place; only an empty refresh
                // clears the list and shows the empty view.
                if(loadType==LoadDataType.REFRESH){
                    adapter.setNewData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // A short response ends paging: on a refresh the list size is compared with the
            // adapter's loaded count, read after the new data is set, and on a load-more with the
            // page size. For example, with a page size of 10, a load-more that returns 4 rows ends
            // paging, while 10 rows leaves more to load.
            if(loadType==LoadDataType.REFRESH){
                if(fireOverviewVOs ==null || adapter.getLoadedCount() > fireOverviewVOs.size()){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }else{
                if(fireOverviewVOs ==null || adapter.getPageSize() > fireOverviewVOs.size()){
                    adapter.loadMoreEnd();
                }else{
                    adapter.loadMoreComplete();
                }
            }
        }
	}
    
    /**
     * 异步加载数据
     */
    class DeviceArchivesLoader implements LoadCallback{
    	/**
    	 * Set by openItemDetail before each run of the lookup task.
    	 */
    	private String deviceId;
        
        public void setDeviceId(String deviceId){
            this.deviceId = deviceId;
        }
        
        /**
         * A device lookup has no spinner or load-more state, so there is nothing to restore when
         * it ends.
         */
        @Override
        public void onFinished() {
        }
        
        @Override
        public void onResult(Object object) {
            ResData resData = (ResData) object;
            openArchives(resData);
        }
        
        @Override
        public Object load2() {
            return fetchDevice();
        }
        
        public ResData fetchDevice(){
            // The device id is placed as the last path segment of the device URL.
            final String url = MessageFormat.format("https://iot.example/api/devices/{0}", ""+deviceId);
            ResData resData = HttpUtil.getWithAuth(CommOverviewActivity.this,url);
            return resData;
        }
        
        public void openArchives(ResData resData){
            // A failed lookup returns without showing any message and without opening a screen.
            if(resData.getCode()!= ErrorCodes.CODE_CREATED){
                return;
            }
            String data = resData.getData();
			DeviceVO vo = parseJson(data, DeviceVO.class);
			// The archives screen opens only when the JSON parses to a device; the device is
			// passed whole, its id falls back to an empty string when null, and its name becomes
			// the screen title.
			if (vo != null) {
				 Intent intent = new Intent(CommOverviewActivity.this, DeviceArchivesGridActivity.class);
				 intent.putExtra("extra_data", vo);
				 intent.putExtra("extra_deviceid", vo.getId() == null ? "" : vo.getId());
				 intent.putExtra("key_title", vo.getName());
				 intent.putExtra("extra_archivestype", ArchivesType.DEVICE.getTypeInt());
				 startActivity(intent);
			}
        }
    }
}
