/*
 * Lists patrol devices for the current user: MYTASK devices with data state 0, or for any other
 * task type a second device list, chosen by the key_type argument. onCreateView builds the view
 * once; initViews wires the adapter, item clicks and swipe helper, and initData sets the task type
 * on the adapter and starts the swipe layout's auto refresh. Refresh and load-more reach loadData,
 * which picks the page and endpoint and sends the query through one shared QueryManager. The reply
 * arrives in RiskCheckCallback, which fills or extends the adapter.
 */
package com.calratro.iot.user.activity.index.deviceinspect.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.deviceinspect.adapter.PatrolDevicesAdapter;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.PatrolDevicesVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.LoadDataType;
import com.calratro.iot.user.vo.enums.TaskType;
import com.calratro.iot.user.vo.params.StatePaginationParams;
import com.calratro.iot.user.widget.ImprovedSwipeLayout;

import java.util.List;

public class RiskCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private ImprovedSwipeLayout swipeLayout;
    private ListView listView;

    private QueryManager requester;
    private RiskCheckCallback callback;
    private PatrolDevicesAdapter adapter;
    private SwipeRefreshHelper loadMoreHelper;
    private View emptyView;

    /**
     * DEPARTMENTTASK unless key_type says otherwise, which sends queries to the second endpoint
     * with no data state.
     */
    private TaskType taskType = TaskType.DEPARTMENTTASK;

    // Lets the package's listener classes reach the private loader
    static void requestLoad(RiskCheckFragment fragment, LoadDataType loadType) {
        fragment.loadData(loadType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and initialise only once; the cached view is detached from any previous parent
        // before being returned, since Android will not add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_divider_h1_swipe, container, false);
            this.initViews();
            this.initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);
        emptyView = rootView.findViewById(R.id.viewDataNull);
        adapter = new PatrolDevicesAdapter(getContext());
        listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RiskCheckItemClickListener(this));
        loadMoreHelper = new SwipeRefreshHelper(swipeLayout);
        loadMoreHelper.setOnSwipeRefreshListener(new RiskCheckRefreshListener(this));
        loadMoreHelper.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    private void initData() {
        // A missing arguments bundle is tolerated here and keeps the default task type.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("key_type")) {
            taskType = TaskType.getType(bundle.getInt("key_type"));
        }
        adapter.setTaskType(taskType);
        // Only autoRefresh is called here; loadData is not invoked directly from initData.
        swipeLayout.autoRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(LoadDataType.REFRESH);
    }

    /**
     * Package-private as well as reachable through requestLoad. After the first call, a request
     * that arrives while the requester is busy is dropped.
     */
    void loadData(LoadDataType loadType) {
        if (callback == null) {
            callback = new RiskCheckCallback();
        } else {
            if (requester != null && !requester.isIdle()) {
                return;
            }
        }
        callback.setLoadType(loadType);
        if (requester == null) {
            requester = new QueryManager(getContext(), callback);
        }
        StatePaginationParams params;
        // Load-more continues at the adapter's next page and normal size; a refresh starts over
        // from the first page with the refresh size.
        if (loadType == LoadDataType.LOADMORE) {
            params = new StatePaginationParams(adapter.getNextPage(), adapter.getPageSize());
        } else {
            params = new StatePaginationParams(adapter.getFirstPage(), adapter.getRefreshPageSize());
        }
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
            // If setting the assigned user throws, the exception is ignored and the query still
            // goes out with only the org id.
            try {
                params.setAssignUserId(user.getId());
            } catch (Exception ex) {

            }
        }
        // MYTASK adds data state "0" and queries the devices endpoint; every other task type
        // queries over_devices with no state set.
        if (taskType == TaskType.MYTASK) {
            params.setDataState("0");
            requester.query("https://api.example/service/patrol_plan_records/devices", params.toString());
        } else {
            requester.query("https://api.example/service/patrol_plan_records/over_devices", params.toString());
        }
    }

    @Override
    public void onDestroy() {
        if (requester != null) {
            requester.cancelAll();
        }
        super.onDestroy();
    }

    class RiskCheckCallback implements TaskCallback {
        LoadDataType loadType;

        public void setLoadType(LoadDataType loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onResult(ResData res) {
            // A failure toasts the message, clears the rows only on a refresh, and passes false to
            // a.
            if (res.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(res.getMessage());
                if (loadType == LoadDataType.REFRESH) {
                    adapter.clearDatas();
                }
                loadMoreHelper.a(false);
                return;
            } else {
                List<PatrolDevicesVO> datas = parseObjectList(res.getData(), PatrolDevicesVO.class);
                // The empty view is hidden only when a refresh returns rows; a load-more that
                // returns rows appends them without touching it.
                if (datas != null && datas.size() > 0) {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearAndAppendData(datas);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        adapter.appendDatas(datas);
                    }
                } else {
                    if (loadType == LoadDataType.REFRESH) {
                        adapter.clearDatas();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Whether a full page came back is passed to a: e.g. with a page size of 15, 15
                // rows pass true and 9 pass false; a null list passes false.
                if (loadType == LoadDataType.REFRESH) {
                    if(datas != null && adapter.getRefreshPageSize() <= datas.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                } else {
                    if(datas != null && adapter.getPageSize() <= datas.size()) {
                        loadMoreHelper.a(true);
                    } else {
                        loadMoreHelper.a(false);
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            loadMoreHelper.b();
            loadMoreHelper.c(true);
        }
    }

}
