/*
 * Shows a paged, pull-to-refresh list of fire alarm notifications for the user's organisation,
 * optionally narrowed to one host given by the "key_tab_id" argument. onCreateView builds the view
 * only once and reuses it afterwards; initData fills the source menu and starts the first refresh.
 * Both refresh and load-more go through loadData, which builds EventParams from the adapter's
 * paging values, the source ids and the optional time range, and then queries through one shared
 * QueryManager. AlarmDataCallback then replaces or extends the NotifyAdapter's rows and passes the
 * load-more handler whether a full page came back.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.huozai;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.n;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.dialog.PopMenuWindow;
import com.calratro.iot.user.adapter.NotifyAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.NotifiesVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.EventParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 报警
 *
 */
public class Fragment_SsjcHuoZai_BaoJing extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Kept after the first inflate so that later onCreateView calls return the same view with its
	 * list and data.
	 */
	private View rootView;
	private ImprovedSwipeLayout swipeLayout;
	private ListView listView;
	private View emptyView;
	private n loadMoreHandler;
	private NotifyAdapter adapter;
	
	private QueryManager requestManager;
	private AlarmDataCallback callback;
	
	private String tabId;
	
	private LinearLayout menuLayout;
	private PopMenuWindow popMenu;
	private PopMenuWindow extraPopMenu;
	TextView gatewaySwitchView;
	TextView searchView;
	
	private List<PopMenuVO> popMenuItems = new ArrayList<>();
	private List<PopMenuVO> spareMenuItems = new ArrayList<>();
	/**
	 * Sent as the sources filter on every query; "3,6,7" covers both menu ids, "3" and "6,7".
	 */
	String sourceIds = "3,6,7";
	/**
	 * A value of 0 means no bound: loadData sends null for that end of the range instead.
	 */
	Long beginTime = 0L;
	Long endTime = 0L;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated, wired and loaded only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe, container, false);
			initView();
			initData();
		}
		// A view can have only one parent, so it is detached from the old container before it is
		// returned for the new one.
		ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
        	parent.removeView(rootView);
        }
		return rootView;
	}

	private void initView() {
		swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
		emptyView = rootView.findViewById(R.id.viewDataNull);
		adapter = new NotifyAdapter(getActivity());
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		loadMoreHandler = new n(swipeLayout);
		loadMoreHandler.a(new BaoJingRefreshListener(this));
		loadMoreHandler.a(new BaoJingLoadMoreListener(this));
		menuLayout = (LinearLayout)rootView.findViewById(R.id.ll);
		this.gatewaySwitchView = (TextView) rootView.findViewById(R.id.tvGatewaySwitch);
		this.gatewaySwitchView.setOnClickListener(new BaoJingClickListener(this));
		this.searchView = (TextView) rootView.findViewById(R.id.tvSearch);
		this.searchView.setOnClickListener(new BaoJingDateMenuClickListener(this));
	}
	
	private void initData() {
		// 获取网关
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("key_tab_id")) {
			tabId = arguments.getString("key_tab_id");
		}
		this.menuLayout.setVisibility(View.VISIBLE);
		// Two menu entries are built: 消防主机 with id "3" and 主机点位 with id "6,7".
		PopMenuVO gatewayMenu = new PopMenuVO();
		PopMenuVO channelMenu = new PopMenuVO();
		gatewayMenu.setName("消防主机");
		gatewayMenu.setId("3");
		channelMenu.setName("主机点位");
		channelMenu.setId("6,7");
		this.popMenuItems.add(gatewayMenu);
		this.popMenuItems.add(channelMenu);
		
		popMenu = new PopMenuWindow(getContext(), this.popMenuItems, gatewaySwitchView);
		
		// The first load is started here directly rather than by a user swipe.
		swipeLayout.showRefreshIndicator();
		onRefresh();
	}
	
	void showPopMenu(View view) {
		popMenu.setItemListener(new BaojingMenuListener(this));
		popMenu.dismiss();
	}

	@Override
	public void onRefresh() {
		loadData(LoadDataType.REFRESH);
	}
	
	/** Same as loadData; some listeners use this name. */
	void loadDataFrom(LoadDataType loadType) {
	    loadData(loadType);
	}

	/**
	 * 加载数据
	 *
	 * @param loadType
	 */
	void loadData(LoadDataType loadType) {
		// The first call creates the callback; later calls return early while the manager still
		// has a query running, so a refresh and a load-more never run at the same time.
		if (callback == null) {
			callback = new AlarmDataCallback();
		} else {
			if (requestManager != null && !requestManager.isIdle()) {
				return;
			}
		}
		// The load type is stored on the shared callback so onResult knows whether to replace or
		// append rows.
		callback.setLoadType(loadType);
		if (requestManager == null) {
			requestManager = new QueryManager(getActivity(), callback);
		}
		EventParams ep;
		// Load-more asks the adapter for the next page's start and size; any other type uses the
		// refresh start and size.
		if(loadType == LoadDataType.LOADMORE) {
			ep = new EventParams(adapter.getLoadMoreStart(), adapter.getLoadMoreSize());
		} else {
			ep = new EventParams(adapter.getRefreshStart(), adapter.getRefreshSize());
		}
		// 用户所属机构
		UserVO userVo = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
		if (userVo != null && userVo.getOrgId() != null) {
			ep.setOrgId(userVo.getOrgId());
		}
//        设备id  	默认查询所有
		if (StringUtils.isNotBlank(tabId)) {
			// tabId must hold a number here; Long.parseLong throws NumberFormatException on any
			// other text.
			ep.setHostId(Long.parseLong(tabId));
		}
   		ep.setSources(sourceIds);
		// For example, beginTime 0 sends a null begin time, so the query has no lower bound.
		if(beginTime == 0) {
			ep.setBeginTime(null);
		} else {
			ep.setBeginTime(beginTime);
		}
		if(endTime == 0) {
			ep.setEndTime(null);
		} else {
			ep.setEndTime(endTime);
		}
		requestManager.query("https://iot.example/service/fire_alarm/alarm", ep.toString());
	}

	@Override
	public void onDestroyView() {
		// Pending queries are cancelled before the view is torn down.
		if (this.requestManager != null) {
			this.requestManager.cancelAll();
		}
		super.onDestroyView();
	}

	class AlarmDataCallback implements TaskCallback {

		LoadDataType loadType;
		
		public AlarmDataCallback() {
		}

		public void setLoadType(LoadDataType loadType) {
			this.loadType = loadType;
		}

		@Override
		public void onResult(ResData responseData) {
			// A failed reply shows its message and empties the list only on a refresh, so pages
			// already loaded stay during a load-more; the handler then gets false.
			if (responseData.getCode() != ErrorCodes.CODE_CREATED) {
				showToast(responseData.getMessage());
				if (loadType == LoadDataType.REFRESH) {
					adapter.clearDatas();
				}
				loadMoreHandler.a(false);
				return;
			}
			List<NotifiesVO> responseDatas = parseObjectList(responseData.getData(), NotifiesVO.class);
			if (responseDatas != null && responseDatas.size() > 0) {
				// Rows are put in NotifiesVO's natural order before they are shown.
				Collections.sort(responseDatas);
				if (loadType == LoadDataType.REFRESH) {
					adapter.clearAndAppendData(responseDatas);
					emptyView.setVisibility(View.GONE);
				}else {
					adapter.appendDatas(responseDatas);
				}
			} else  if (loadType == LoadDataType.REFRESH) {
				adapter.clearDatas();
				emptyView.setVisibility(View.VISIBLE);
			}
			// A page as long as the requested size counts as full: with a refresh size of 10, 10
			// rows pass true and 7 rows pass false. A null list always passes false.
			if (loadType == LoadDataType.REFRESH) {
				if (responseDatas != null && adapter.getRefreshSize() <= responseDatas.size()) {
					loadMoreHandler.a(true);
				} else {
					loadMoreHandler.a(false);
				}
			} else {
				if (responseDatas != null && adapter.getLoadMoreSize() <= responseDatas.size()) {
					loadMoreHandler.a(true);
				} else {
					loadMoreHandler.a(false);
				}
			}
		}

		@Override
		public void onFinished() {
			loadMoreHandler.b();
			loadMoreHandler.c(true);
		}
	}
}
