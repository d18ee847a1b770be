/*
 * Lists electrical monitoring devices as an expandable list whose groups are devices and whose
 * children are a device's measure points, for either the electrical safety type or the electrical
 * parameters type chosen by the "extra_navtype" int extra. loadStatistics pages the device groups
 * from the event statistics service, and loadPointValues pages one device's point values; the
 * listeners given to their QueryManagers are separate classes that receive this activity.
 * Point-value results reach the list through ActivityHandler, which applies them only to the group
 * that is still expanded, and pull-to-refresh resets both page counters and the expanded position
 * before asking for the groups again. Tapping a child that has a display icon opens
 * PointRecFullScreenActivity for that point.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;
import com.calratro.iot.user.activity.index.powersupply.adapter.PowerSupplyExpandableAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.PointRecFullScreenActivity;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.timer.base.PeriodicTask;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.DeviceParams;
import com.calratro.iot.user.vo.FireFightingDeviceVO;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.ElecMonitorType;
import com.calratro.iot.user.vo.params.TypePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.List;

public class ElectricalParametersActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ExpandableListView.OnChildClickListener, PowerSupplyExpandableAdapter.LoadMoreListener {	
    com.chanven.lib.cptr.loadmore.n loadMoreHelper;
    PowerSupplyExpandableAdapter adapter;
    ExpandableListView listView;
    ImprovedSwipeLayout swipeLayout;
    ImageView emptyView;
    PeriodicTask monitorLoader;
    private TextView levelSelectView;
    private TextView belongSelectView;
    /**
     * Created on the first loadStatistics call and reused after that; when it is still busy, its
     * queries are cancelled before the next page is asked for.
     */
    private QueryManager statisticsRequest;
    private QueryManager exitRequest;
    /**
     * Created on the first loadPointValues call; every later call cancels its queries before the
     * next device or page is requested.
     */
    private QueryManager pointValueRequest;
    private boolean isForeground = false;
    /**
     * 当前的用于选择楼栋的id, 默认全部
     */
    private String buildingId = "0";
    /**
     * 当前展开的分组位置 默认都折叠
     */
    int expandedGroupPosition = -2;
    /**
     * 当前设备类型
     */
    private ElecMonitorType monitorType = ElecMonitorType.ELEC_SAFETY;
    /**
     * 当前分组页码
     */
    int statisticsPage = 0;
    /**
     * 当前测点值页码
     */
    int pointValuePage = 0;
	/**
	 * 主线程消息句柄
	 */
	Handler handler = new ActivityHandler(this);
	/**
	 * Device whose point values were last requested; a delayed MSG_LOAD_POINT_VALUES message
	 * triggers a reload only when its device id still equals this value.
	 */
	String currentDeviceId;
    /**
     * 消息，加载实时点值
     */
    private static final int MSG_POINT_VALUES = 1;
    /**
     * Sent by onLoadMore with the device id in the bundle under "extra_deviceid", and handled by
     * calling loadPointValues again for that device.
     */
    private static final int MSG_LOAD_POINT_VALUES = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elec_parameters);
		setupToolbar(true);
		// setupToolbar has already built the adapter from the intent's monitor type, so initData
		// only sets the title and asks for the first page of groups.
		initData();
	}

	@Override
	protected void setupToolbar(boolean setupContent) {
		super.setupToolbar(setupContent);
        levelSelectView = (TextView) findViewById(R.id.tvSelectDeviceLevel);
        levelSelectView.setOnClickListener(this);
        belongSelectView = (TextView) findViewById(R.id.tvSelectDeviceBelong);
        belongSelectView.setOnClickListener(this);
        listView = (ExpandableListView)findViewById(R.id.eListView);
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        emptyView = (ImageView) findViewById(R.id.viewDataNull);
        // 初始化适配器
        if(getIntent().hasExtra("extra_navtype")){
            monitorType = ElecMonitorType.getType(getIntent().getIntExtra("extra_navtype", ElecMonitorType.ELEC_SAFETY.getType()));
        }
        // The adapter receives monitorType when it is constructed, so the extra has to be read
        // above first; when there is no extra, the field default ELEC_SAFETY is used.
        adapter = new PowerSupplyExpandableAdapter(this,this,monitorType);
        adapter.setFilterResultListener(new ElectricalParametersGroupListener(this));
        // 初始化刷新布局
        swipeLayout = (ImprovedSwipeLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        // 初始化分组列表
        listView = (ExpandableListView)findViewById(R.id.eListView);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ElectricalParametersGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new ElectricalParametersGroupCollapseListener(this));
        listView.setOnChildClickListener(this);
        // 自动加载更多初始化
        loadMoreHelper = new com.chanven.lib.cptr.loadmore.n(swipeLayout);
        loadMoreHelper.a(false);
        loadMoreHelper.a(new ElectricalParametersRefreshListener(this));
        loadMoreHelper.a(new ElectricalParametersLoadMoreListener(this));
	}

	private void initData(){
        Intent startIntent = getIntent();
        if(startIntent.hasExtra("extra_navtype")){
            monitorType = ElecMonitorType.getType(startIntent.getIntExtra("extra_navtype", ElecMonitorType.ELEC_SAFETY.getType()));
        }
        // Any type other than ELEC_SAFETY gets the electrical parameters title.
        if(monitorType == ElecMonitorType.ELEC_SAFETY){
            setTitle(R.string.title_menu_smart_elec_safety);
        }else{
            setTitle(R.string.title_menu_smart_elec_parameters);
        }
       loadStatistics();
	}

    /**
     * 点击事件
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Every path returns false, so the click is never reported as consumed, even when the
        // detail screen is opened.
        FireFightingDeviceVO parentItem = adapter.getGroup(groupPosition);
        if(parentItem == null){
            return false;
        }
        MeasurePointVO childItem = adapter.getMeasurePoint(groupPosition, childPosition);
        // Points whose display icon is null or 0 do not open a detail screen.
        if(childItem == null || childItem.getDisplayIcon() == null || childItem.getDisplayIcon() == 0){
            return false;
        }
        // The point is given its parent device's name and important-part name before it goes into
        // the intent, so the full-screen screen receives both along with the point.
        childItem.setDeviceName(parentItem.getName());
        childItem.setDeviceImpPartName(parentItem.getImpPartName());
        Intent intent = new Intent(this, PointRecFullScreenActivity.class);
        intent.putExtra("extra_data", childItem);
        intent.putExtra("extra_type", monitorType);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 下拉刷新，重置分组页码和测点值页码
     */
    @Override
    public void onRefresh() {
        // -2 means that no group is expanded, so the handler drops point-value results until a
        // group is expanded again.
        expandedGroupPosition = -2;
        statisticsPage = 0;
        pointValuePage = 0;
        // Clears the flag that the handler sets when a page of point values comes back empty.
        adapter.setLoadingMore(false);
        loadMoreHelper.a(true);
        loadStatistics();
    }
    
    @Override
    public void onClick(View v) {}

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * 根据当前选择的建筑加载设备事件统计
     */
    final void loadStatistics(){
        if (statisticsRequest == null) {
            statisticsRequest = new QueryManager(this, new ElectricalParametersDataListener(this));
        }else if (!statisticsRequest.isIdle()) {
            statisticsRequest.cancelAll();
        }
        TypePaginationParams pageRequest = new TypePaginationParams();
        // "0" stands for all buildings, so in that case no building filter is sent.
        if(!buildingId.equals("0")){
            pageRequest.setBuildingId(buildingId);
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();
        // The org id is added only when both the cached user and its org id are present; otherwise
        // the request is sent without it.
        if(userVO != null && userVO.getOrgId() != null){
            pageRequest.setOrgId(userVO.getOrgId().toString());
        }
        // The server's page numbers start at 1: statisticsPage 0 asks for "1" and statisticsPage 1
        // asks for "2".
        pageRequest.setCurrentPage("" + (statisticsPage + 1));
        pageRequest.setSystemForm("13");
        statisticsRequest.query("https://api.example/service/device_parts/event_statistic", pageRequest.toString());
    }
    
    /**
     * 加载设备测点实时值
     */
    void loadPointValues(String deviceId){
    	// Stored before the request so that the handler can tell whether a delayed reload is still
    	// meant for this device.
    	currentDeviceId = deviceId;
        if(pointValueRequest == null){
        	pointValueRequest = new QueryManager(this, new ElectricalParametersMessageListener(this)); 
        }else{
        	// Unlike loadStatistics, this cancel does not check isIdle first.
        	pointValueRequest.cancelAll();
        }
        DeviceParams params = new DeviceParams();
        // Same one-based paging: after the handler has applied two pages, pointValuePage is 2, so
        // "3" is asked for.
        params.setCurrentPage("" + (pointValuePage + 1));
        if (monitorType == ElecMonitorType.ELEC_SAFETY) {
            params.setType("wd");// 温度
        }else{
			params.setType("dl");// 电流
        }
        // MessageFormat puts the device id in place of {0} in the path.
        String url = MessageFormat.format("https://api.example/service/network_monitor/pointNowValue/{0}", deviceId);
        pointValueRequest.query(url, params.toString());
    }

	@Override
	public void onDestroy() {
		isForeground = false;
		// Queued point-value messages are removed first; each request manager and monitorLoader is
		// then stopped if it was ever created.
		handler.removeMessages(MSG_POINT_VALUES);
		if(statisticsRequest != null){
			statisticsRequest.cancelAll();
		}
		if(monitorLoader != null){
			monitorLoader.stop();
		}
		if(exitRequest != null){
			exitRequest.cancelAll();
		}
		super.onDestroy();
	}

	/**
	 * 延迟500毫秒后重新加载测点值
	 */
	@Override
	public void onLoadMore(String deviceId) {
		// The device id travels in the message bundle so that, after the delay, the handler can
		// compare it with currentDeviceId and skip the reload if another device was requested in
		// the meantime.
		Message msg = handler.obtainMessage(MSG_LOAD_POINT_VALUES);
		Bundle bundle = new Bundle();
    	bundle.putString("extra_deviceid", deviceId);
    	msg.setData(bundle);
		handler.sendMessageDelayed(msg,500);
	}

	/**
	 * Holds the activity only through a WeakReference and dispatches on msg.what; both message
	 * kinds carry the device id in the bundle under "extra_deviceid".
	 */
	class ActivityHandler extends Handler{
		 WeakReference<ElectricalParametersActivity> activityRef;
		 ActivityHandler(ElectricalParametersActivity activity){
			 this.activityRef = new WeakReference<ElectricalParametersActivity>(activity);
		 }
		 
		@Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        ElectricalParametersActivity activity = activityRef.get();
	        switch (msg.what) {
	            case MSG_LOAD_POINT_VALUES: {
	            	String deviceId = msg.getData().getString("extra_deviceid");
        			// Example: onLoadMore("A") is followed within 500 ms by loadPointValues("B"),
        			// so currentDeviceId is "B" and the "A" message does nothing when it arrives.
        			if(activity.currentDeviceId.equals(deviceId)){
        				activity.loadPointValues(deviceId);
        			}
	                break;
	            }
	            case MSG_POINT_VALUES:
	                try {
	                	Bundle data = msg.getData();
	                	String deviceId = data.getString("extra_deviceid");
	                	String json = data.getString("extra_data");
		                // A result is applied only while some group is expanded and that group's
		                // id equals the message's device id; in every other case it is dropped.
		                if(activity.expandedGroupPosition >= 0 ){
	                		FireFightingDeviceVO group = activity.adapter.getGroup(activity.expandedGroupPosition);
	                		if(!group.getId().equals(deviceId)){
	                        	break;
	                		}
		                }else{
		                	break;
		                }
		                // The JSON comes from the "extra_data" entry of the bundle; a null parse
		                // result leaves the list unchanged.
		                List<MeasurePointVO> list = activity.parseJsonList(json, MeasurePointVO.class);
		                if(list != null ){
		                	// For a non-empty page, the group with the matching id gets the
		                	// points: page 0 replaces its list, later pages append to it, and the
		                	// page counter goes up by one. An empty page instead sets the
		                	// adapter's loading-more flag and refreshes the list.
		                	if(list.size() > 0){
				                for(int i=0;i<activity.adapter.getGroupCount();i++){
					                FireFightingDeviceVO groupItem = activity.adapter.getGroup(i);
			                		if(groupItem != null && groupItem.getId().equals(deviceId)){
			                			if(activity.pointValuePage == 0){
			                				groupItem.setMeasurePoints(list);
			                			}else{
			                				groupItem.appendMeasurePoints(list);
			                			}
			                			activity.pointValuePage ++;
			                			activity.adapter.refresh();
				                		break;
				                	}
				                }
	                		}else{
	                			activity.adapter.setLoadingMore(true);
	                			activity.adapter.refresh();
	                		}
		                }
                		
	                } catch (Exception e) {
	                    // Any exception while applying a result is printed, and the message is
	                    // otherwise ignored.
	                    e.printStackTrace();
	                }
	                break;
	            default:
	                break;
	        }
	    }
	}
    /**
     * 进入电气监控
     */
    public static void start(Activity activity, ElecMonitorType type) {
        Intent starter = new Intent(activity, ElectricalParametersActivity.class);
        // The type goes in as its int code, which initData turns back into an
        // ElecMonitorType.
        starter.putExtra("extra_navtype", type.getType());
        activity.startActivity(starter);
    }
}
