/*
 * Shows a paged, pull-to-refresh list of device repair records fetched from a remote service. The
 * query filters by a fixed set of data states and, when a cached user with an organisation exists,
 * also by that user's org id and by the user's id as assignor. Swipe refresh, load-more, returning
 * activity results and a sticky "ORDERUP" text event all end in loadData, which reuses one
 * QueryManager and one RepairDataCallback. The callback's load type decides whether results
 * replace or extend the adapter, and it toggles the empty view and the task-count header. The root
 * view is inflated once and reused whenever the fragment's view is recreated.
 */
package com.calratro.iot.user.activity.index.maintain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.maintain.adapter.WaitingRepairAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.DeviceRepairVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;
import com.calratro.iot.user.event.TextHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道 待办事宜 待维修
 * 
 */
public class Fragment_Maintain_Todo_Repair extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	/**
	 * Request code checked in onActivityResult; any result under this code triggers a refresh,
	 * whatever the resultCode.
	 */
	public static final int REQUEST_REFRESH = 1;
	/**
	 * Kept across onCreateView calls, so widgets, adapter rows and listeners survive view
	 * recreation.
	 */
	private View rootView;
	private View taskView;
	private TextView taskCountView;
	private ImprovedSwipeLayout swipeLayout;
	private ListView listView;
	private View emptyView;
	private SwipeRefreshHelper loadMoreHandler;

	private WaitingRepairAdapter adapter;
	private QueryManager dataLoader;
	private RepairDataCallback callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates, wires the widgets (which registers with EventBus) and starts
		// loading; later calls reuse the cached view and only restore the EventBus registration
		// that onDestroyView removed.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.listview_divider_null_h10_swipe_tasktitle, container, false);
			initViews();
			startRefresh();
		} else if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// A reused view may still be attached to its previous container, and Android throws
		// IllegalStateException if a view with a parent is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化控件变量
	 */
	private void initViews() {
        // Registers for sticky events; it is undone in onDestroyView and redone in onCreateView, so
        // registration follows the view's lifetime.
        EventBus.getDefault().register(this);
		taskView = rootView.findViewById(R.id.viewTask);
		// The task-count header stays hidden until a refresh returns at least one row.
		taskView.setVisibility(View.GONE);
		taskCountView = (TextView) rootView.findViewById(R.id.tvTaskCount);
		swipeLayout = (ImprovedSwipeLayout) rootView.findViewById(R.id.swipeLayout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
		emptyView = rootView.findViewById(R.id.viewDataNull);

		// The adapter holds the paging state (first page, next page, page and refresh sizes) that
		// loadData and the callback read.
		adapter = new WaitingRepairAdapter(getActivity(), getScreenWidth());
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RepairItemClickListener(this));

		// The refresh and load-more listeners only call back into onRefresh and loadData on this
		// fragment.
		loadMoreHandler = new SwipeRefreshHelper(swipeLayout);
		loadMoreHandler.a(new RepairRefreshListener(this));
		loadMoreHandler.a(new RepairLoadMoreListener(this));
	}

	/**
	 * 首次进入时刷新数据
	 */
	private void startRefresh() {
		// onRefresh is called directly here rather than from a swipe, so the indicator is shown
		// explicitly.
		swipeLayout.showRefreshIndicator();
		//主动刷新
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// 加载数据
		loadData(LoadDataType.REFRESH);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_REFRESH is handled; other request codes do nothing.
		switch (requestCode) {
			case REQUEST_REFRESH:
				onRefresh();
				break;
		}
	}

	/**
	 * 服务端请求数据
	 *
	 * @param loadType 加载数据的类型
	 */
	void loadData(LoadDataType loadType) {
		// While a query is in flight, further calls are dropped, not queued; setLoadType is
		// skipped too, so the running request keeps its original load type.
		if (callback == null) {
			callback = new RepairDataCallback();
		} else if (dataLoader != null && !dataLoader.isIdle()) {
			//数据正在服务端查询中
			return;
		}
		callback.setLoadType(loadType);
		// Created once and bound to the shared callback, so isIdle can tell whether any earlier
		// query is still running.
		if (dataLoader == null) {
			dataLoader = new QueryManager(getActivity(), callback);
		}
		StatePaginationParams params;
		// Load-more asks for the adapter's next page at the normal page size; refresh restarts at
		// the first page and uses the refresh size, which may differ.
		if (loadType == LoadDataType.LOADMORE) {
			params = new StatePaginationParams(adapter.getNextPage(), adapter.getPageSize());
		} else {
			params = new StatePaginationParams(adapter.getFirstPage(), adapter.getRefreshSize());
		}
		// 查询参数
		params.setDataStates("11,1,3,21");
		UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
		UserVO userVO = userCache.getUser();
		// Without a cached user or an org id, the query is sent without the org and assignor
		// filters.
		if (userVO != null && userVO.getOrgId() != null) {
			params.setOrgId(userVO.getOrgId().toString());
			params.setAssignorId(userVO.getId().toString());
		}
		// The parameters are serialized with toString; the response arrives in RepairDataCallback.
		dataLoader.query("https://repair-service.example/api/device_repair", params.toString());
	}

	/**
	 * 查询服务端数据的数据回调
	 */
	class RepairDataCallback implements TaskCallback {

		/**
		 * Set before each query and read in onResult to choose between replacing and appending
		 * rows.
		 */
		LoadDataType loadType;

		public void setLoadType(LoadDataType loadType) {
			this.loadType = loadType;
		}

		/**
		 * 处理服务端返回数据
		 *
		 * @param resData 服务端返回数据
		 */
		@Override
		public void onResult(ResData resData) {
			// Any code other than CODE_CREATED is a failure: the message is toasted; a refresh
			// clears the rows and hides the header, while a load-more keeps the rows already
			// shown.
			if (resData.getCode() != ErrorCodes.CODE_CREATED) {
				showToast(resData.getMessage());
				if (loadType == LoadDataType.REFRESH) {
					adapter.clearDatas();
					taskView.setVisibility(View.GONE);
				}
				loadMoreHandler.a(false);
				return;
			}
			// A non-empty refresh replaces the rows and a non-empty load-more appends them; an
			// empty or null refresh clears the list and shows the empty view, while an empty
			// load-more changes nothing.
			List<DeviceRepairVO> resultList = parseObjectList(resData.getData(), DeviceRepairVO.class);
			if (resultList != null && resultList.size() > 0) {
				if (loadType == LoadDataType.REFRESH) {
					adapter.clearAndAppendData(resultList);
					emptyView.setVisibility(View.GONE);
					taskView.setVisibility(View.VISIBLE);
				} else  {
					adapter.appendDatas(resultList);
				}
			} else {
				if (loadType == LoadDataType.REFRESH) {
					adapter.clearDatas();
					emptyView.setVisibility(View.VISIBLE);
					taskView.setVisibility(View.GONE);
				}
			}
			// The server's total is shown even when the returned page is empty.
			taskCountView.setText(String.valueOf(resData.getTotalCount()));
			// A page shorter than the requested size passes false, and a full page passes true.
			// For example, with a refresh size of 20, 12 rows gives 20 > 12 and so false, while
			// exactly 20 rows gives true.
			if (loadType == LoadDataType.REFRESH) {
				if (resultList == null || adapter.getRefreshSize() > resultList.size()) {
					loadMoreHandler.a(false);
				} else {
					loadMoreHandler.a(true);
				}
			} else {
				if (resultList == null || adapter.getPageSize() > resultList.size()) {
					loadMoreHandler.a(false);
				} else {
					loadMoreHandler.a(true);
				}
			}
		}

		/**
		 * 处理结束
		 */
		@Override
		public void onFinished() {
			loadMoreHandler.b();
			loadMoreHandler.c(true);
		}
	}

	@Override
	public void onDestroyView() {
		// Pending queries are cancelled before the view is torn down; the EventBus unregistration
		// below is matched by re-registration in onCreateView.
		if (dataLoader != null) {
			dataLoader.cancelAll();
		}
		super.onDestroyView();
        EventBus.getDefault().unregister(this);
	}


    /**
     * Sticky, so an event posted while the fragment was unregistered is delivered as soon as it
     * registers; it runs on the main thread because onRefresh touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEvent(TextHolder holder){
        // Text other than "ORDERUP" is ignored.
        if (holder.text.equals("ORDERUP")){
            onRefresh();
        }
    }

}
